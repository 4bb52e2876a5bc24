package com.renlara.interfaces;

import com.renlara.localbeans.UserInfo;

/**
 * Login listener; success also passes a base URL with the user info.
 */
public interface LoginCallBack2 {

    void loginFail(String reason);

    void loginSuccess(String baseUrl, UserInfo userInfo);

    void loginCancel();

    void logout();
}
