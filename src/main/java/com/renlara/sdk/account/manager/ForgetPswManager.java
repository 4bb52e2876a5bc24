/*
 * Passes each step of the forgotten-password flow straight to ForgetPswHelper's shared instance,
 * with every result delivered through the caller's ParseResultCallBack. Nothing is kept here
 * beyond the lazily created singleton, so the order of the steps is whatever the helper and its
 * server require.
 */
package com.renlara.sdk.account.manager;

import com.renlara.framework.MelteviaFragmentActivity;
import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.sdk.account.helper.ForgetPswHelper;

public class ForgetPswManager {

    private static ForgetPswManager instance;

    public static ForgetPswManager getInstance() {
        if (instance == null) {
            instance = new ForgetPswManager();
        }
        return instance;
    }

    public void forGetPsd(MelteviaFragmentActivity context, ParseResultCallBack callBack) {
        ForgetPswHelper.getInstance().forGetPsw(callBack);
    }

    public void forGetPsd(ParseResultCallBack parseResultCallBack) {
        ForgetPswHelper.getInstance().forGetPsw(parseResultCallBack);
    }

    public void getBindPhoneOrEmail(MelteviaFragmentActivity context, ParseResultCallBack resultCallBack) {
        ForgetPswHelper.getInstance().getBindPhoneOrEmail(context, resultCallBack);
    }

    public void getVerifyCode(ParseResultCallBack callBack, String account) {
        ForgetPswHelper.getInstance().getVerifyCode(callBack, account);
    }

    public void checkVerifyCode(ParseResultCallBack callBack, String verifyCode, String account) {
        ForgetPswHelper.getInstance().checkVerifyCode(callBack, verifyCode, account);
    }

    /**
     * The caller supplies the verification code and account together with the new password, so
     * both must be kept from the verification step.
     */
    public void changePwd(ParseResultCallBack callBack, String pwd, String verifyCode, String account) {
        ForgetPswHelper.getInstance().changePwd(callBack, pwd, verifyCode, account);
    }

    public void getPicCode(ParseResultCallBack callBack) {
        ForgetPswHelper.getInstance().getPicCode(callBack);
    }

    public void checkPicVerifyCode(MelteviaFragmentActivity context, String userName, String verifyCode, ParseResultCallBack callBack) {
        // The argument order changes on the way down: the callback moves from last-but-none to
        // last, after userName and verifyCode.
        ForgetPswHelper.getInstance().checkPicVerifyCode(userName, verifyCode, callBack);
    }
}
