/*
 * Forwards registration requests to RegisterHelper's shared instance; results come back through
 * the given ParseResultCallBack.
 */
package com.renlara.sdk.account.manager;

import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.localbeans.UserInfo;
import com.renlara.sdk.account.helper.RegisterHelper;

public class RegisterManager {

    private static RegisterManager instance;

    public static RegisterManager getInstance() {
        if (instance == null) {
            instance = new RegisterManager();
        }
        return instance;
    }

    public void register(UserInfo userInfo, ParseResultCallBack callBack) {
        RegisterHelper.getInstance().register(userInfo, callBack);
    }

    /**
     * This overload also hands a path to the helper, alongside the user info.
     */
    public void register(UserInfo userInfo, String path, ParseResultCallBack callBack) {
        RegisterHelper.getInstance().register(userInfo, path, callBack);
    }

}
