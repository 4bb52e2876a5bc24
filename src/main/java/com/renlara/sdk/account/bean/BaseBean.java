package com.renlara.sdk.account.bean;

/**
 * 接口返回 {code, error_msg, data}
 */
public class BaseBean<T> {

	private T data;

	public T getData() {
		return data;
	}
}
