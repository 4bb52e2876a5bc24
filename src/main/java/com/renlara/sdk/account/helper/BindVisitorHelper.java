/*
 * Binds a visitor account by creating a BindVisitor operator for the given user on each call and
 * starting its network request. The caller's callback is attached to that same operator.
 */
package com.renlara.sdk.account.helper;

import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.localbeans.UserInfo;
import com.renlara.sdk.account.operator.BindVisitor;

public class BindVisitorHelper {
    private static BindVisitorHelper instance;

    public static BindVisitorHelper getInstance() {
        if (instance == null) {
            instance = new BindVisitorHelper();
        }
        return instance;
    }

    /**
     *  游客绑定
     * @param callBack 回调
     */
    public void bind(UserInfo userInfo, final ParseResultCallBack callBack) {
        // A new operator per call, so separate bind attempts share no request state.
        BindVisitor bindVisitor = new BindVisitor(userInfo);
        bindVisitor.netWork();
        bindVisitor.setCallBack(callBack);
    }
}
