/*
 * Builds a simple in-app tips dialog with a title, a description, an optional tip line and up to
 * two buttons, all set up through the nested Builder. The constructor is private, so callers go
 * through Builder, whose setters write straight into the dialog's views and callback fields;
 * initView must therefore have assigned those views before any setter runs. Both buttons start
 * hidden and appear only when their setter supplies a label and a callback. A button press runs
 * that button's callback, if one is set, and then dismisses the dialog.
 */
package com.renlara.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renlara.framework.MelteviaActivity;
import com.renlara.interfaces.DialogInterface;
import com.renlara.sdk.utils.CommonUtil;
import com.renlara.sdk.utils.ResourceUtil;

public class TipsActivity extends MelteviaActivity {
    private Button leftBtn, rightBtn;
    /**
     * Null unless set by the Builder; click checks for null before calling them, so a button with
     * no callback still dismisses the dialog.
     */
    private DialogInterface leftBtnCallback, rightBtnCallback;
    private TextView desTv, tipTv;

    private TextView titleTv;

    private TipsActivity(Context context) {
        super(context);
    }

    /**
     * Stored as each button's view tag so click can tell the two buttons apart without comparing
     * view ids.
     */
    private enum Buttons {
        BTN_LEFT,
        BTN_RIGHT
    }

    @Override
    protected int createView() {
        return ResourceUtil.getLayoutId(context, "cg_activity_live_tips");
    }

    @Override
    protected void initView() {
        titleTv = (TextView) findViewById(ResourceUtil.getId(context, "txt_title"));

        // The left button is looked up by the confirm id and the right button by the cancel id.
        leftBtn = (Button) findViewById(ResourceUtil.getId(context, "cg_btn_confirm"));
        leftBtn.setTag(Buttons.BTN_LEFT);
        leftBtn.setOnTouchListener(this);

        rightBtn = (Button) findViewById(ResourceUtil.getId(context, "cg_btn_cancel"));
        rightBtn.setTag(Buttons.BTN_RIGHT);
        rightBtn.setOnTouchListener(this);

        desTv = (TextView) findViewById(ResourceUtil.getId(context, "des_show_tv"));
        tipTv = (TextView) findViewById(ResourceUtil.getId(context, "des_show_livetime_tip"));

        // Hidden by default; setLeftButton and setRightButton are the only places that make them
        // visible again.
        leftBtn.setVisibility(View.GONE);
        rightBtn.setVisibility(View.GONE);
    }

    @Override
    protected void click(View view) {
        // Presses that CommonUtil.isDoubleClick reports as repeated are ignored entirely, so
        // neither the callback nor dismiss runs.
        if (!CommonUtil.isDoubleClick()) {
            Buttons tag = (Buttons) view.getTag();
            switch (tag) {
                case BTN_RIGHT:
                    if (rightBtnCallback != null)
                        rightBtnCallback.onClick();
                    dismiss();
                    break;
                case BTN_LEFT:
                    if (leftBtnCallback != null)
                        leftBtnCallback.onClick();
                    dismiss();
                    break;
            }
        }
    }

    public static class Builder {
        private TipsActivity tipsActivity;

        public Builder(Context context) {
            this.tipsActivity = new TipsActivity(context);
        }

        public Builder setTitle(String title) {
            tipsActivity.titleTv.setText(title);
            return this;
        }

        public Builder setDescription(String description) {
            tipsActivity.desTv.setText(description);
            return this;
        }

        public Builder setLeftButton(String btnDes, DialogInterface dialogInterface) {
            tipsActivity.leftBtn.setText(btnDes);
            tipsActivity.leftBtn.setVisibility(View.VISIBLE);
            tipsActivity.leftBtnCallback = dialogInterface;
            return this;
        }

        public Builder setRightButton(String btnDes, DialogInterface dialogInterface) {
            tipsActivity.rightBtn.setText(btnDes);
            tipsActivity.rightBtn.setVisibility(View.VISIBLE);
            tipsActivity.rightBtnCallback = dialogInterface;
            return this;
        }

        public Builder setTip(String tip) {
            tipsActivity.tipTv.setText(tip);
            return this;
        }

        public Builder setTipVisible(boolean visible) {
            if (visible) {
                tipsActivity.tipTv.setVisibility(View.VISIBLE);
            } else {
                tipsActivity.tipTv.setVisibility(View.GONE);
            }
            return this;
        }

        /**
         * Returns the same instance the setters have been changing, so later setter calls on this
         * Builder still affect the returned dialog.
         */
        public TipsActivity create() {
            return tipsActivity;
        }

    }
}
