/*
 * Checks a validation code by building one CheckValidateCode per call from its inputs, attaching
 * the callback and then starting the request.
 */
package com.renlara.sdk.account.helper;

import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.sdk.account.operator.CheckValidateCode;

public class CheckValidateHelper {
	private static CheckValidateHelper instance;

	public static CheckValidateHelper getInstance() {
		if (instance == null) {
			instance = new CheckValidateHelper();
		}
		return instance;
	}

	public void checkCode(String code, String accountCode, CheckValidateCode.Type type,
			int validateType, String userName, final ParseResultCallBack callBack) {
		// A one-shot operator is created per check. validateType and userName are forwarded
		// unchanged.
		CheckValidateCode checkValidateCode = new CheckValidateCode(code, accountCode, type, validateType, userName);
		// The callback is attached before netWork, so it is already in place when the request
		// begins.
		checkValidateCode.setCallBack(callBack);
		checkValidateCode.netWork();
	}

}
