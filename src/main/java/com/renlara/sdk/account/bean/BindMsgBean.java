/*
 * Plain holder for one int bind flag with a getter and setter.
 */
package com.renlara.sdk.account.bean;

/**
 * 第三方账号绑定信息，bind 为 1 表示已绑定
 */
public class BindMsgBean {

	private int bind;

	public int getBind() {
		return bind;
	}

	public void setBind(int bind) {
		this.bind = bind;
	}
}
