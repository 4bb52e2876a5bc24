package com.renlara.sdk.account.helper;

import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.sdk.account.operator.GetValidateCode;

public class GetValidateHelper {
	private static GetValidateHelper instance;

	public static GetValidateHelper getInstance() {
		if (instance == null) {
			instance = new GetValidateHelper();
		}
		return instance;
	}

	@Deprecated
	public void getCode(String accountCode, GetValidateCode.Type type, final ParseResultCallBack callBack) {
	}

	/**
	 * Builds GetValidateCode with validateType and userName. The callback is attached before
	 * netWork so the response can reach it.
	 */
	public void getCode2(String accountCode, GetValidateCode.Type type, int validateType, String userName, final ParseResultCallBack callBack) {
		GetValidateCode getValidateCode = new GetValidateCode(accountCode, type, validateType, userName);
		getValidateCode.setCallBack(callBack);
		getValidateCode.netWork();
	}

}
