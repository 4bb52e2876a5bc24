/*
 * Entry point for account actions. Most calls forward to a dedicated helper or manager singleton:
 * registration, loginBy7Road, auto login, password recovery and visitor binding. loginBy7Road and
 * createLogin first check SDKFunctionHelper's init flag and stop with a log when it is false, so
 * that flag must be set before they are used. The instance also holds a BindMsgBean list through a
 * plain getter and setter, and it relays permission results to PermissionUtils.
 */
package com.renlara.sdk.account.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renlara.SDKFunctionHelper;
import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.localbeans.UserInfo;
import com.renlara.sdk.account.bean.BindMsgBean;
import com.renlara.sdk.account.helper.AutoLoginHelper;
import com.renlara.sdk.account.helper.BindVisitorHelper;
import com.renlara.sdk.account.helper.SevenRoadLoginHelper;
import com.renlara.sdk.account.ui.LoginTwoActivity;
import com.renlara.sdk.utils.LogUtils;
import com.renlara.util.PermissionUtils;

import java.util.List;

public class LoginManager {

    private static LoginManager instance;
    private int loginType = 2;
    private List<BindMsgBean> bindMsgBeans;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void register(UserInfo userInfo, ParseResultCallBack callBack) {
        RegisterManager.getInstance().register(userInfo, callBack);
    }

    public void loginBy7Road(ParseResultCallBack callBack) {
        // When the helper is not initialized, the call only logs and returns, so callBack gets
        // neither success nor failure.
        if (!SDKFunctionHelper.getInstance().isInit()) {
            LogUtils.e("未初始化");
            return;
        }
        // The user to log in is taken from the shared response held by SDKFunctionHelper, not from
        // an argument.
        SevenRoadLoginHelper.getInstance().login(SDKFunctionHelper.getInstance().getResponse().getUserInfo(), callBack);
    }

    public void createLogin(Context context) {
        if (!SDKFunctionHelper.getInstance().isInit()) {
            LogUtils.e("未初始化");
            return;
        }
        // Opens the login screen with the given context once the init check passes.
        LoginTwoActivity.createAndShow(context);
    }

    public void autoLogin(Activity activity) {
        AutoLoginHelper.getInstance().autoLogin(activity);
    }

    /**
     * showUi is passed through unchanged to AutoLoginHelper.
     */
    public void autoLogin(Activity activity, boolean showUi) {
        AutoLoginHelper.getInstance().autoLogin(activity, showUi);
    }

    public void forgetPsd(Context context) {

    }

    public void forgetPsd(ParseResultCallBack resultCallBack) {
        // Goes through ForgetPswManager, which hands the callback on to ForgetPswHelper.
        ForgetPswManager.getInstance().forGetPsd(resultCallBack);
    }

    public void bindVisitor(UserInfo userInfo, ParseResultCallBack callBack) {
        BindVisitorHelper.getInstance().bind(userInfo, callBack);
    }

    public void onDestroy() {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public List<BindMsgBean> getBindMsgBeans() {
        return bindMsgBeans;
    }

    public void setBindMsgBeans(List<BindMsgBean> bindMsgBeans) {
        this.bindMsgBeans = bindMsgBeans;
    }

    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Permission results end in PermissionUtils, which PlatformManager reaches through this
        // method.
        PermissionUtils.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
