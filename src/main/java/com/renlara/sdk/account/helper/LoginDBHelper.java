/*
 * Static helpers that map LoginInfo to and from rows of login_table, keyed by appId and userId
 * together. Every query reads its cursor through and closes it before returning.
 */
package com.renlara.sdk.account.helper;

import android.content.ContentValues;
import android.database.Cursor;

import com.renlara.sdk.account.bean.LoginInfo;
import com.renlara.sql.UserDataBaseHelper;

import java.util.ArrayList;

/**
 * login_table(appId, userId, clientDate) 的读写
 */
public class LoginDBHelper {

	public static void insertLogin(UserDataBaseHelper db, LoginInfo info) {
		db.insert("login_table", info2Values(info));
	}

	public static void deleteLogin(UserDataBaseHelper db, LoginInfo info) {
		// Both key parts must match, so the same user's rows for other apps stay.
		db.delete("login_table", "appId=? and userId=?", keyArgs(info));
	}

	public static void updateLogin(UserDataBaseHelper db, LoginInfo info) {
		db.update("login_table", info2Values(info), "appId=? and userId=?", keyArgs(info));
	}

	public static ArrayList<LoginInfo> queryAllLogin(UserDataBaseHelper db) {
		// No filter: rows of every app come back, in the cursor's order.
		Cursor cursor = db.query("login_table", null, null, new String[]{});
		ArrayList<LoginInfo> infos = new ArrayList<LoginInfo>();
		while (cursor.moveToNext()) {
			infos.add(cursor2info(cursor));
		}
		cursor.close();
		return infos;
	}

	public static LoginInfo queryLogin(UserDataBaseHelper db, LoginInfo info) {
		// Several rows under one key give the last one read; no match gives null.
		return last(db.query("login_table", null, "appId=? and userId=?", keyArgs(info)));
	}

	/**
	 * 按 clientDate 排序，取最后一条
	 */
	public static LoginInfo queryLastLogin(UserDataBaseHelper db, int appId) {
		return last(db.query("login_table", null, "appId=?", new String[]{String.valueOf(appId)}, "clientDate"));
	}

	/**
	 * Keeps overwriting with each row, so the result is the final row or null for an empty cursor;
	 * the cursor is closed either way.
	 */
	private static LoginInfo last(Cursor cursor) {
		LoginInfo info = null;
		while (cursor.moveToNext()) {
			info = cursor2info(cursor);
		}
		cursor.close();
		return info;
	}

	private static String[] keyArgs(LoginInfo info) {
		return new String[]{String.valueOf(info.getAppId()), String.valueOf(info.getUserId())};
	}

	private static ContentValues info2Values(LoginInfo info) {
		ContentValues values = new ContentValues();
		values.put("appId", info.getAppId());
		values.put("userId", info.getUserId());
		values.put("clientDate", info.getClientDate());
		return values;
	}

	private static LoginInfo cursor2info(Cursor c) {
		LoginInfo info = new LoginInfo();
		info.setAppId(c.getInt(c.getColumnIndex("appId")));
		info.setUserId(c.getInt(c.getColumnIndex("userId")));
		// getColumnIndex gives -1 for a missing column, so each column read here must be in the
		// cursor.
		info.setClientDate(c.getString(c.getColumnIndex("clientDate")));
		return info;
	}
}
