/*
 * Logs in the account already held in the shared Response while showing its name, with the
 * txt_name_vistor text in front when the user type is 0. The login starts from onCreate with no
 * user action. On success the SDK is marked logged in, the game is told unless that already
 * happened, and the window closes; on failure the error is shown and LoginTwoActivity takes over.
 * Constant.USER_VISIT_REGISTER is shared state that this screen reads and resets before each
 * request.
 */
package com.renlara.sdk.account.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renlara.SDKFunctionHelper;
import com.renlara.framework.MelteviaActivity;
import com.renlara.helper.CallBackHelper;
import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.localbeans.NetParamsBean;
import com.renlara.localbeans.UserInfo;
import com.renlara.manager.NetManager;
import com.renlara.manager.Response;
import com.renlara.sdk.account.constant.Constant;
import com.renlara.sdk.account.manager.LoginManager;
import com.renlara.sdk.utils.CommonUtil;
import com.renlara.sdk.utils.ResourceUtil;

/**
 * 登录进度界面：用 Response 中的账号登录，结果通过 CallBackHelper 通知游戏
 */
public class LoginProgressActivity extends MelteviaActivity {

    private TextView txt_login_account;

    private Button btn_change_account;

    public LoginProgressActivity(Context context) {
        super(context);
    }

    /**
     * Builds and shows the screen in one step, returning it so the caller can keep a reference.
     */
    public static LoginProgressActivity createAndShow(Context context) {
        LoginProgressActivity activity = new LoginProgressActivity(context);
        activity.show();
        return activity;
    }

    @Override
    protected int createView() {
        return ResourceUtil.getLayoutId(context, "cg_activity_login_progress");
    }

    @Override
    protected void initView() {
        txt_login_account = (TextView) findViewById(ResourceUtil.getId(context, "txt_login_account"));
        btn_change_account = (Button) findViewById(ResourceUtil.getId(context, "btn_change_account"));
        btn_change_account.setOnTouchListener(this);
    }

    @Override
    protected void onCreate(View view) {
        super.onCreate(view);
        // The user info must already be on the shared Response when this screen is created, since
        // it is read here without a null check.
        UserInfo userInfo = SDKFunctionHelper.getInstance().getResponse().getUserInfo();
        if (userInfo.getUserType() == 0) {
            txt_login_account.setText(ResourceUtil.getString(context, "txt_name_vistor") + userInfo.getUserName());
        } else {
            txt_login_account.setText(userInfo.getUserName());
        }
        // The request starts only after the name is filled in, so the user sees which account is
        // being logged in.
        login();
    }

    private void login() {
        // 游客刚注册时 LoginTwoActivity 已通知过游戏，这里不再重复通知
        final boolean notified = Constant.USER_VISIT_REGISTER == 1;
        // Set to 2 so that later logins, such as after changing account, report to the game again.
        Constant.USER_VISIT_REGISTER = 2;
        LoginManager.getInstance().loginBy7Road(new ParseResultCallBack() {
            @Override
            public void success(Response response) {
                // Marked as logged in on every success, including the case where the reports below
                // are skipped.
                SDKFunctionHelper.getInstance().setLogin(true);
                if (!notified) {
                    NetParamsBean netParamsBean = response.getNetParamsBean();
                    // Registration is reported only for a first login and always before the login
                    // report; a reply without a params bean counts as not first.
                    if (null != netParamsBean && netParamsBean.isFirstLogin()) {
                        CallBackHelper.registerSuccess(response.getUserInfo().getUserId() + "");
                    }
                    CallBackHelper.loginSuccess(response.getToken(), response.getUserInfo());
                }
                dismiss();
            }

            @Override
            public void fail(int code, String msg) {
                showToast(ResourceUtil.getString(context, "net_error_" + code));
                // After the error toast the user is sent back to the account screen rather than
                // left on this one.
                jumpToActivity(new LoginTwoActivity(context));
            }
        });
    }

    @Override
    protected void click(View v) {
        // Only the change-account button has this listener, so no tag is needed; the guard keeps a
        // double tap from stopping the network and jumping twice.
        if (!CommonUtil.isDoubleClick()) {
            // 切换账号：丢弃正在进行的登录结果
            NetManager.getInstance().stopNet();
            jumpToActivity(new LoginTwoActivity(context));
        }
    }
}
