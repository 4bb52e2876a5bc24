/*
 * Sends a check of account, ID card number and name as a new VerifyIDCard request on each call;
 * the outcome goes only to the given callback.
 */
package com.renlara.sdk.account.helper;

import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.sdk.account.operator.VerifyIDCard;

/**
 * 实名认证
 */
public class VerifyIDCardHelper {
	private static VerifyIDCardHelper singleton;

	public static VerifyIDCardHelper getSingleton() {
		if (singleton == null) {
			singleton = new VerifyIDCardHelper();
		}
		return singleton;
	}

	public void verifyIDCard(String account, String idCard, String name, final ParseResultCallBack callBack) {
		VerifyIDCard verifyIDCard = new VerifyIDCard(account, idCard, name);
		verifyIDCard.setCallBack(callBack);
		verifyIDCard.netWork();
	}
}
