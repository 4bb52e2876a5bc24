/*
 * Starts third-party account binding for a user, creating a new BindThirdParty operator on every
 * call. The helper keeps no state apart from its singleton.
 */
package com.renlara.sdk.account.helper;

import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.localbeans.UserInfo;
import com.renlara.sdk.account.interfaces.BindType;
import com.renlara.sdk.account.operator.BindThirdParty;

public class BindThirdPartyHelper {
	private static BindThirdPartyHelper instance;

	public static BindThirdPartyHelper getInstance() {
		if (instance == null) {
			instance = new BindThirdPartyHelper();
		}
		return instance;
	}

	public void bind(UserInfo userInfo, final ParseResultCallBack callBack) {
		// The plain bind type is used here; bindAndRegister differs only in its BindType.
		BindThirdParty bindThirdParty = new BindThirdParty(userInfo, BindType.BIND_TYPE_BIND);
		bindThirdParty.netWork();
		bindThirdParty.setCallBack(callBack);
	}

	public void bindAndRegister(UserInfo userInfo, final ParseResultCallBack callBack) {
		// BIND_TYPE_BIND_REGISTER is the only difference from bind; the user and callback are
		// handled the same way.
		BindThirdParty bindThirdParty = new BindThirdParty(userInfo,
				BindType.BIND_TYPE_BIND_REGISTER);
		bindThirdParty.netWork();
		bindThirdParty.setCallBack(callBack);
	}
}
