package com.renlara.interfaces;

import com.renlara.localbeans.UserInfo;

/**
 * Login listener; success also passes the login token with the user info.
 */
public interface LoginCallBack2 {

    void loginFail(String reason);

    void loginSuccess(String token, UserInfo userInfo);

    void loginCancel();

    void logout();
}
