/*
 * Wraps LoginDBHelper calls for saved login records, handing each one the UserDataBaseHelper that
 * this manager opens when it is constructed. insertOrUpdate looks the record up first and then
 * chooses between insert and update. queryLastLogin fetches one record for an app id, and
 * AutoLoginHelper uses that record to start auto login.
 */
package com.renlara.sdk.account.db;

import android.content.Context;

import com.renlara.sdk.account.bean.LoginInfo;
import com.renlara.sdk.account.helper.LoginDBHelper;
import com.renlara.sql.UserDataBaseHelper;

import java.util.ArrayList;

public class LoginDBManager {
	private UserDataBaseHelper dataBaseHelper;
	/**
	 * Created lazily by getInstance. The public constructor still lets callers build extra
	 * managers, each with its own helper.
	 */
	private static LoginDBManager instance;

	public LoginDBManager(Context context) {
		dataBaseHelper = new UserDataBaseHelper(context,
				"road7_sdk_internal_v1");
	}

	public static LoginDBManager getInstance(Context context) {
		if (instance == null) {
			instance = new LoginDBManager(context);
		}
		return instance;
	}

	public void insertLogin(LoginInfo info) {
		LoginDBHelper.insertLogin(dataBaseHelper, info);
	}

	public void insertOrUpdate(LoginInfo info) {
		// What counts as a match is left to LoginDBHelper.queryLogin; a non-null result means
		// update and null means insert.
		LoginInfo dbLoginInfo = queryLogin(info);
		if (dbLoginInfo != null) {
			// exist in db
			updateLogin(info);
		} else {
			insertLogin(info);
		}
	}

	public void deleteLogin(LoginInfo info) {
		LoginDBHelper.deleteLogin(dataBaseHelper, info);
	}

	public void updateLogin(LoginInfo info) {
		LoginDBHelper.updateLogin(dataBaseHelper, info);
	}

	public ArrayList<LoginInfo> queryAllLogin() {

		return LoginDBHelper.queryAllLogin(dataBaseHelper);
	}

	public LoginInfo queryLogin(LoginInfo info) {
		return LoginDBHelper.queryLogin(dataBaseHelper, info);
	}

	public LoginInfo queryLastLogin(int appId) {
		// The app id alone selects the record; which row is "last" is decided inside
		// LoginDBHelper.
		return LoginDBHelper.queryLastLogin(dataBaseHelper, appId);

	}
}
