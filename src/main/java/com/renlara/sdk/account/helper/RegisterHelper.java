/*
 * Starts a Register request per call: each method builds a new Register from the user info,
 * attaches the caller's ParseResultCallBack and calls netWork(); the two differ only in whether a
 * verify code is passed.
 */
package com.renlara.sdk.account.helper;

import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.localbeans.UserInfo;
import com.renlara.sdk.account.operator.Register;

public class RegisterHelper {
	private static RegisterHelper instance;

	public static RegisterHelper getInstance() {
		if (instance == null) {
			instance = new RegisterHelper();
		}
		return instance;
	}

	public void register(UserInfo userInfo, final ParseResultCallBack callBack) {
		Register register = new Register(userInfo);
		register.setCallBack(callBack);
		register.netWork();
	}

	/**
	 * verifyCode 为短信验证码，无验证码时传 ""
	 */
	public void register(UserInfo userInfo, String verifyCode, final ParseResultCallBack callBack) {
		Register register = new Register(userInfo, verifyCode);
		register.setCallBack(callBack);
		register.netWork();
	}
}
