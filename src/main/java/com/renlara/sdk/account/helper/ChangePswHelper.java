package com.renlara.sdk.account.helper;

import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.localbeans.NetParamsBean;
import com.renlara.localbeans.UserInfo;
import com.renlara.sdk.account.operator.ChangePassword;

public class ChangePswHelper {
    private static ChangePswHelper instance;

    public static ChangePswHelper getInstance() {
        if (instance == null) {
            instance = new ChangePswHelper();
        }
        return instance;
    }

    /**
     * The old password and netParamsBean, which holds the new one, go straight to ChangePassword.
     * The callback is set before netWork starts the request.
     */
    public void changePsw(UserInfo userInfo, String oldPwd, ParseResultCallBack callBack, NetParamsBean netParamsBean) {
        ChangePassword changePassword = new ChangePassword(userInfo, oldPwd, netParamsBean);
        changePassword.setCallBack(callBack);
        changePassword.netWork();
    }
}
