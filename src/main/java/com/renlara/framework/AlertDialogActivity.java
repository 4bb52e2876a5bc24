/*
 * The superclass constructor inflates the layout and calls initView, so the view fields are bound
 * before this constructor sets the texts. Each factory builds, configures and shows one instance.
 * The single-button form hides cancel and the divider and keeps singleBtnCallBack; the two-button
 * form keeps doubleBtnCallBack. onClick tells the modes apart by which of the two callbacks is
 * set.
 */
package com.renlara.framework;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltevia.sdk.utils.R;
import com.renlara.SDKFunctionHelper;
import com.renlara.interfaces.DoubleBtnCallBack;
import com.renlara.interfaces.SingleBtnCallBack;

/**
 * The SDK's alert with one or two buttons, over the activity that SDKFunctionHelper holds.
 * Either button closes it, then runs its callback.
 */
public class AlertDialogActivity extends MelteviaActivity {
    /**
     * These fields have no initializers on purpose. An initializer would run after super() and
     * wipe out the views that initView bound.
     */
    private TextView txt_title, txt_describe;
    private Button btn_cancel, btn_confirm;
    private View divide_line;
    private SingleBtnCallBack singleBtnCallBack;
    private DoubleBtnCallBack doubleBtnCallBack;

    /**
     * Private, so instances come only from createAndShow. The context from SDKFunctionHelper must
     * be an Activity, because the superclass casts it.
     */
    private AlertDialogActivity(Context context, String title, String desc) {
        super(context);
        txt_title.setText(title);
        txt_describe.setText(desc);
    }

    /**
     * callBack must not be null, because onClick takes a null singleBtnCallBack to mean two-button
     * mode.
     */
    public static AlertDialogActivity createAndShow(String title, String desc, String btn, SingleBtnCallBack callBack) {
        AlertDialogActivity dialog = new AlertDialogActivity(SDKFunctionHelper.getInstance().getContext(), title, desc);
        // With cancel gone it cannot be clicked, so onClick never reaches the cancel branch in
        // this mode.
        dialog.btn_cancel.setVisibility(View.GONE);
        dialog.divide_line.setVisibility(View.GONE);
        dialog.btn_confirm.setText(btn);
        dialog.singleBtnCallBack = callBack;
        dialog.show();
        return dialog;
    }

    /**
     * Both buttons stay visible as the layout defines them.
     */
    public static AlertDialogActivity createAndShow(String title, String desc, String cancelBtn, String confirmBtn, DoubleBtnCallBack callBack) {
        AlertDialogActivity dialog = new AlertDialogActivity(SDKFunctionHelper.getInstance().getContext(), title, desc);
        dialog.btn_cancel.setText(cancelBtn);
        dialog.btn_confirm.setText(confirmBtn);
        dialog.doubleBtnCallBack = callBack;
        dialog.show();
        return dialog;
    }

    @Override
    protected int createView() {
        // This layout must contain every id that initView looks up; a missing one makes
        // findViewById return null.
        return R.layout.cg_activity_alert_dialog;
    }

    @Override
    protected void initView() {
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_describe = (TextView) findViewById(R.id.txt_describe);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        divide_line = findViewById(R.id.divide_line);
        btn_cancel.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The window is closed before any callback runs, so a callback sees it already dismissed.
        dismiss();
        // Reached only in two-button mode, where doubleBtnCallBack is set.
        if (view == btn_cancel) {
            doubleBtnCallBack.cancel();
        } else if (singleBtnCallBack != null) {
            singleBtnCallBack.confirm();
        } else {
            doubleBtnCallBack.confirm();
        }
    }
}
