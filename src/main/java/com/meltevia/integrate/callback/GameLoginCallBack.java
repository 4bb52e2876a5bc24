/*
 * Login result for the game; autoLogin and showLogin share one slot.
 */
package com.meltevia.integrate.callback;

import com.meltevia.integrate.bean.LoginResult;

public interface GameLoginCallBack {
    void loginSuccess(LoginResult loginResult);

    void loginFail(int type, int code, String msg);
}
