/*
 * Keeps local user records through UserDBHelper, addressing them by user id for lookup,
 * insert-or-update and delete. queryUserByUserType offers a lookup by user type instead.
 * AutoLoginHelper reads a user here by the user id taken from the last login record.
 */
package com.renlara.sdk.account.db;

import android.content.Context;

import com.renlara.localbeans.UserInfo;
import com.renlara.sdk.account.helper.UserDBHelper;
import com.renlara.sql.UserDataBaseHelper;

import java.util.ArrayList;

public class UserDBManager {
	private UserDataBaseHelper dataBaseHelper;
	private static UserDBManager instance;

	public UserDBManager(Context context) {
		dataBaseHelper = new UserDataBaseHelper(context,
				"road7_sdk_internal_v1");
	}

	public static UserDBManager getInstance(Context context) {
		if (instance == null) {
			instance = new UserDBManager(context);
		}
		return instance;
	}

	

	public void insertUser(UserInfo info) {
		UserDBHelper.insertUser(dataBaseHelper, info);
	}

	public void insertOrUpdate(UserInfo info) {
		// Existence is judged only by getUserId, so the other fields of info do not affect whether
		// it is inserted or updated.
		UserInfo userInfo = queryUser(info.getUserId());
		if (userInfo != null) {
			// exist in db
			updateUser(info);
		} else {
			insertUser(info);
		}
	}

	public void deleteUser(UserInfo info) {
		// Only the user id of info reaches the helper; the rest of the object is ignored.
		UserDBHelper.deleteUser(dataBaseHelper, info.getUserId());
	}

	public void updateUser(UserInfo info) {
		UserDBHelper.updateUser(dataBaseHelper, info);
	}

	public ArrayList<UserInfo> queryAllUser() {

		return UserDBHelper.queryAllUser(dataBaseHelper);
	}

	public UserInfo queryUser(int id) {
		return UserDBHelper.queryUser(dataBaseHelper, id);
	}

	/**
	 * The helper returns a single user, so which row it picks when several share a type is its own
	 * rule.
	 */
	public UserInfo queryUserByUserType(int userType) {
		return UserDBHelper.queryUserByUserType(dataBaseHelper, userType);
	}
}
