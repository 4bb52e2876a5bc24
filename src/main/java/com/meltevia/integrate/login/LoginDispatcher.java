package com.meltevia.integrate.login;

import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.callback.LoginExCallback;
import com.meltevia.integrate.core.SdkManager;
import com.meltevia.integrate.util.LogUtil;

/** Hands the exchanged login to the channel adapter, which answers through the callback. */
public class LoginDispatcher {
    private static LoginDispatcher instance;

    public static LoginDispatcher getInstance() {
        if (instance == null) {
            instance = new LoginDispatcher();
        }
        return instance;
    }

    public void dispatchLogin(LoginResult result, LoginExCallback callback) {
        SdkManager.getInstance().getUserAdapter().loginSuccess(result, callback);
    }

    /** The game's login callback is told by the caller; this only records the failure. */
    public void dispatchLoginFail(int type, int code, String msg) {
        LogUtil.log("login fail type=" + type + " code=" + code + " msg=" + msg);
    }
}
