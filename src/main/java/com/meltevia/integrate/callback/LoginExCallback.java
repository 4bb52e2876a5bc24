/*
 * Answer path for PocketUserAdapter.loginSuccess, carrying a LoginResult or a failure.
 */
package com.meltevia.integrate.callback;

import com.meltevia.integrate.bean.LoginResult;

public interface LoginExCallback {
    void loginExSuccess(LoginResult result);

    void loginExFail(int type, int channelCode, String message);
}
