/*
 * Declares the login entry points: showing the login screen for a given login way, automatic
 * login, and passing a finished login result and its callback on to the SDK.
 */
package com.renlara.internal.interfaces;

import android.app.Activity;

import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.callback.LoginExCallback;

public interface LoginInterface {
	
	/***
	 * 显示登录界面
	 */
	public abstract void showLogin(Activity activity, int loginWay);
	
	
	/***
	 * 自动登录
	 */
	public abstract void autoLogin(Activity activity);
	
	/**
	 * 登录成功直接调用SDK登录方法
	 * @param rsp
	 * @param callback
	 */
	public void loginSuccess(LoginResult rsp, LoginExCallback callback);
}
