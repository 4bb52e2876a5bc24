/*
 * Binds a contact to a user with a code. Each call creates one BindContact operator with the bind
 * type, attaches the caller's callback and then starts its network request.
 */
package com.renlara.sdk.account.helper;

import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.localbeans.UserInfo;
import com.renlara.sdk.account.interfaces.BindType;
import com.renlara.sdk.account.operator.BindContact;

public class BindHelper {

    private static BindHelper instance;

    public static BindHelper getInstance() {
        if (instance == null) {
            instance = new BindHelper();
        }
        return instance;
    }

    /**
     * userInfo, contact and code are forwarded unchanged; nothing here checks them first.
     */
    public void bind(UserInfo userInfo, String contact, String code, final ParseResultCallBack callBack) {
        BindContact bindContact = new BindContact(userInfo, contact, code, BindType.BIND_TYPE_BIND);
        bindContact.setCallBack(callBack);
        bindContact.netWork();
    }
}
