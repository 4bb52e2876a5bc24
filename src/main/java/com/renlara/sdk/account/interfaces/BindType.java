/*
 * Two bind modes as plain constants, with no values attached.
 */
package com.renlara.sdk.account.interfaces;

/**
 * 绑定方式
 */
public enum BindType {
	BIND_TYPE_BIND,
	BIND_TYPE_BIND_REGISTER
}
