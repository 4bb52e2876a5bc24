/*
 * Builds a new Login request from the given user info for each call, hands it the caller's
 * callback and starts it; the result reaches the caller only through that callback.
 */
package com.renlara.sdk.account.helper;

import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.localbeans.UserInfo;
import com.renlara.sdk.account.operator.Login;

/**
 * 7road 账号登录
 */
public class SevenRoadLoginHelper {
	private static SevenRoadLoginHelper instance;

	public static SevenRoadLoginHelper getInstance() {
		if (instance == null) {
			instance = new SevenRoadLoginHelper();
		}
		return instance;
	}

	public void login(UserInfo userInfo, final ParseResultCallBack callBack) {
		Login login = new Login(userInfo);
		login.setCallBack(callBack);
		login.netWork();
	}
}
