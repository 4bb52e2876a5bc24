/*
 * Shows the screen that follows a successful password reset, where both the close control and the
 * confirm button lead back to LoginTwoActivity.
 */
package com.renlara.sdk.account.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.renlara.framework.MelteviaActivity;
import com.renlara.sdk.utils.ResourceUtil;

public class ResetPwdSuccessActivity extends MelteviaActivity {

    private RelativeLayout layout_close;
    private Button btn_confirm;

    public ResetPwdSuccessActivity(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(View view) {
        super.onCreate(view);
    }

    @Override
    protected int createView() {
        // The result layout is looked up by name, like the view ids in initView.
        return ResourceUtil.getLayoutId(context, "forget_result");
    }

    @Override
    protected void initView() {
        layout_close = (RelativeLayout) findViewById(ResourceUtil.getId(context, "layout_close"));
        btn_confirm = (Button) findViewById(ResourceUtil.getId(context, "btn_confirm"));
        // Close and confirm share one action: each opens a new LoginTwoActivity with the current
        // context.
        layout_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToActivity(new LoginTwoActivity(getContext()));
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToActivity(new LoginTwoActivity(getContext()));
            }
        });
    }
}
