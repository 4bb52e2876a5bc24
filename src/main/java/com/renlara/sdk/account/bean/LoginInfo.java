/*
 * Plain holder for one login record, app, user and client date text, which LoginDBHelper maps to
 * and from columns of the same names.
 */
package com.renlara.sdk.account.bean;

/**
 * 登录记录，对应 login_table 的一行
 */
public class LoginInfo {

	private int appId;
	private int userId;
	private String clientDate;

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getClientDate() {
		return clientDate;
	}

	public void setClientDate(String clientDate) {
		this.clientDate = clientDate;
	}
}
