/*
 * Static relay from SDK results to the game's three callbacks, each fetched from Road7CallManager
 * when the result arrives. Calls run on the caller's thread. The init callback carries four kinds
 * of result (init success or failure, account registration and account switch), but its
 * initCheckOrderSuccess is not called here.
 */
package com.renlara.helper;

import com.renlara.interfaces.InitCallBack;
import com.renlara.interfaces.LoginCallBack2;
import com.renlara.interfaces.PayCallBack;
import com.renlara.localbeans.PayResultBean;
import com.renlara.localbeans.UserInfo;
import com.renlara.netbeans.Road7CallManager;

/**
 * Hands results to the game's callbacks held by Road7CallManager; a callback not set is skipped.
 */
public class CallBackHelper {

    public static void initSuccess() {
        // Looked up each time rather than cached, so a callback the game replaces later is still
        // reached.
        InitCallBack callBack = Road7CallManager.getInstance().getInitCallBack();
        if (callBack != null) {
            callBack.initSuccess();
        }
    }

    public static void initFail(String msg) {
        InitCallBack callBack = Road7CallManager.getInstance().getInitCallBack();
        if (callBack != null) {
            callBack.initFail(msg);
        }
    }

    /**
     * Registration is reported through the init callback, not the login one.
     */
    public static void registerSuccess(String userId) {
        InitCallBack callBack = Road7CallManager.getInstance().getInitCallBack();
        if (callBack != null) {
            callBack.registerAccount(userId);
        }
    }

    public static void doSwitch() {
        InitCallBack callBack = Road7CallManager.getInstance().getInitCallBack();
        if (callBack != null) {
            callBack.doSwitch();
        }
    }

    /**
     * The token and the user info are passed through unchanged.
     */
    public static void loginSuccess(String token, UserInfo userInfo) {
        LoginCallBack2 callBack = Road7CallManager.getInstance().getLoginCallBack();
        if (callBack != null) {
            callBack.loginSuccess(token, userInfo);
        }
    }

    public static void loginFail(String msg) {
        LoginCallBack2 callBack = Road7CallManager.getInstance().getLoginCallBack();
        if (callBack != null) {
            callBack.loginFail(msg);
        }
    }

    /**
     * The game's payFinish receives the whole result bean.
     */
    public static void paySuccess(PayResultBean payResultBean) {
        PayCallBack callBack = Road7CallManager.getInstance().getPayCallBack();
        if (callBack != null) {
            callBack.payFinish(payResultBean);
        }
    }

    public static void payFail(String msg) {
        PayCallBack callBack = Road7CallManager.getInstance().getPayCallBack();
        if (callBack != null) {
            callBack.payFail(msg);
        }
    }
}
