/*
 * Gathers the network steps of password recovery. Each method builds one operator, attaches the
 * caller's callback and then calls netWork. Most of the operators take their context from
 * SDKFunctionHelper, not from the caller. The steps are starting recovery, fetching the bound
 * phone or email, requesting and checking a verification code, fetching and checking a picture
 * code, and setting the new password; the order between them is left to the callers.
 */
package com.renlara.sdk.account.helper;

import com.renlara.SDKFunctionHelper;
import com.renlara.framework.MelteviaFragmentActivity;
import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.sdk.account.operator.ChangePwd;
import com.renlara.sdk.account.operator.CheckPicVerifyCode;
import com.renlara.sdk.account.operator.CheckVerifyCode;
import com.renlara.sdk.account.operator.ForgetPsw;
import com.renlara.sdk.account.operator.GetBindPhoneOrEmail;
import com.renlara.sdk.account.operator.GetPicCode;
import com.renlara.sdk.account.operator.GetVerifyCode;

public class ForgetPswHelper {
    private static ForgetPswHelper instance;

    public static ForgetPswHelper getInstance() {
        if (instance == null) {
            instance = new ForgetPswHelper();
        }
        return instance;
    }

    public void forGetPsw(final ParseResultCallBack callBack) {
        // Recovery starts with only the SDK context; no account is passed in at this step.
        ForgetPsw forgetPsw = new ForgetPsw(SDKFunctionHelper.getInstance().getContext());
        forgetPsw.setCallBack(callBack);
        forgetPsw.netWork();
    }

    public void getBindPhoneOrEmail(MelteviaFragmentActivity context, final ParseResultCallBack callBack) {
        GetBindPhoneOrEmail getBindPhoneOrEmail = new GetBindPhoneOrEmail(SDKFunctionHelper.getInstance().getContext());
        getBindPhoneOrEmail.setCallBack(callBack);
        getBindPhoneOrEmail.netWork();
    }

    public void getVerifyCode(final ParseResultCallBack callBack, String accountCode) {
        // Only the account code is sent; this operator takes no context.
        GetVerifyCode getVerifyCode = new GetVerifyCode(accountCode);
        getVerifyCode.setCallBack(callBack);
        getVerifyCode.netWork();
    }

    public void checkVerifyCode(final ParseResultCallBack callBack, String checkCode, String accountCode) {
        // The check code comes before the account code, both in this method's parameters and in
        // the constructor.
        CheckVerifyCode checkVerifyCode = new CheckVerifyCode(checkCode, accountCode);
        checkVerifyCode.setCallBack(callBack);
        checkVerifyCode.netWork();
    }

    /**
     * The verification code and the account go with the new password to ChangePwd. Their source is
     * the caller's concern.
     */
    public void changePwd(final ParseResultCallBack callBack, String newPwd, String code, String account) {
        ChangePwd changePwd = new ChangePwd(SDKFunctionHelper.getInstance().getContext(), newPwd, code, account);
        changePwd.setCallBack(callBack);
        changePwd.netWork();
    }

    public void getPicCode(ParseResultCallBack parseResultCallBack) {
        // The picture code request carries no account, only the SDK context.
        GetPicCode getPicCode = new GetPicCode(SDKFunctionHelper.getInstance().getContext());
        getPicCode.setCallBack(parseResultCallBack);
        getPicCode.netWork();
    }

    /**
     * Runs against the SDK context. The operator takes the code before the account.
     */
    public void checkPicVerifyCode(String account, String code, ParseResultCallBack parseResultCallBack) {
        CheckPicVerifyCode verifyCode = new CheckPicVerifyCode(SDKFunctionHelper.getInstance().getContext(), code, account);
        verifyCode.setCallBack(parseResultCallBack);
        verifyCode.netWork();
    }
}
