/*
 * Fills the shared alert layout with warning, exit tip and button texts looked up by name, and
 * sends both buttons to one onClick that always dismisses the window first. Only confirm goes
 * further. The constructor is private and takes an Activity, so createAndShow is the only way in,
 * and finish can be called on context.
 */
package com.renlara.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltevia.sdk.utils.R;
import com.renlara.framework.MelteviaActivity;
import com.renlara.sdk.utils.ResourceUtil;

/**
 * The exit window shown instead of the plain exit dialog when the init messages ask for the
 * pause page. Confirm tells the launcher, ends the game's activity and the process.
 */
public class AdExitActivity extends MelteviaActivity {
    private Button btn_cancel, btn_confirm;

    private AdExitActivity(Activity context) {
        super(context);
    }

    public static AdExitActivity createAndShow(Activity activity) {
        AdExitActivity exitActivity = new AdExitActivity(activity);
        exitActivity.show();
        return exitActivity;
    }

    @Override
    protected int createView() {
        return R.layout.cg_activity_alert_dialog;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.txt_title)).setText(ResourceUtil.getString(context, "txt_warn"));
        ((TextView) findViewById(R.id.txt_describe)).setText(ResourceUtil.getString(context, "txt_exit_tip"));
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_cancel.setText(ResourceUtil.getString(context, "txt_cancel"));
        btn_cancel.setOnClickListener(this);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_confirm.setText(ResourceUtil.getString(context, "txt_confirm"));
        btn_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        dismiss();
        if (view == btn_confirm) {
            Intent intent = new Intent("_VA_com.pg.event.EVENT_ALL");
            intent.putExtra("type", 111111);
            // The broadcast is sent before finish and the process kill, since nothing after
            // killProcess runs.
            context.sendBroadcast(intent);
            context.finish();
            // This ends the whole app process, not just the window, so confirm cannot be undone.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
