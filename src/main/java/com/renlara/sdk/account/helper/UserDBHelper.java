/*
 * Static helpers mapping UserInfo to user_table rows keyed by userId. The password goes through
 * RSACoder.encode on every write and RSACoder.decode on every read, so callers pass and receive it
 * decoded. Queries read their cursor through and close it before returning.
 */
package com.renlara.sdk.account.helper;

import android.content.ContentValues;
import android.database.Cursor;

import com.renlara.localbeans.UserInfo;
import com.renlara.sdk.utils.rsa.RSACoder;
import com.renlara.sql.UserDataBaseHelper;

import java.util.ArrayList;

/**
 * user_table 的读写，密码以 RSA 加密保存
 */
public class UserDBHelper {

	public static void insertUser(UserDataBaseHelper db, UserInfo info) {
		db.insert("user_table", info2Values(info));
	}

	public static void updateUser(UserDataBaseHelper db, UserInfo info) {
		// Every column is rewritten from info, so a string field null in info becomes null in the
		// row.
		db.update("user_table", info2Values(info), "userId=?", new String[]{String.valueOf(info.getUserId())});
	}

	public static void deleteUser(UserDataBaseHelper db, int userId) {
		db.delete("user_table", "userId=?", new String[]{String.valueOf(userId)});
	}

	public static ArrayList<UserInfo> queryAllUser(UserDataBaseHelper db) {
		// No filter: every stored user in the cursor's order.
		Cursor cursor = db.query("user_table", null, null, new String[]{});
		ArrayList<UserInfo> infos = new ArrayList<UserInfo>();
		while (cursor.moveToNext()) {
			infos.add(cursor2info(cursor));
		}
		cursor.close();
		return infos;
	}

	public static UserInfo queryUser(UserDataBaseHelper db, int userId) {
		// Null when no row has the id; with duplicates the last row read is returned.
		return last(db.query("user_table", null, "userId=?", new String[]{String.valueOf(userId)}));
	}

	/**
	 * 取该类型的最后一条，游客为 0
	 */
	public static UserInfo queryUserByUserType(UserDataBaseHelper db, int userType) {
		// With several users of the type, the last row read is returned; no sort order is set
		// here.
		return last(db.query("user_table", null, "userType=?", new String[]{String.valueOf(userType)}));
	}

	private static UserInfo last(Cursor cursor) {
		UserInfo info = null;
		while (cursor.moveToNext()) {
			info = cursor2info(cursor);
		}
		cursor.close();
		return info;
	}

	private static ContentValues info2Values(UserInfo info) {
		ContentValues values = new ContentValues();
		values.put("userId", info.getUserId());
		values.put("userName", info.getUserName());
		// insertUser and updateUser both build values here, so both store the encoded form.
		values.put("password", RSACoder.encode(info.getPassword()));
		values.put("accountType", info.getAccountType());
		values.put("userType", info.getUserType());
		values.put("thirdPartyId", info.getThirdPartyId());
		values.put("email", info.getEmail());
		// The telephone field maps to the phone column, and cursor2info reads it back the same
		// way.
		values.put("phone", info.getTelephone());
		values.put("nickName", info.getNickName());
		values.put("clientDate", info.getClientDate());
		values.put("gameUserId", info.getGameUserId());
		// The column name is all lowercase, emailvalid, unlike the field name.
		values.put("emailvalid", info.getEmailValid());
		values.put("bindState", info.getBindState());
		return values;
	}

	private static UserInfo cursor2info(Cursor c) {
		UserInfo info = new UserInfo();
		info.setUserId(c.getInt(c.getColumnIndex("userId")));
		info.setUserName(c.getString(c.getColumnIndex("userName")));
		// Decoded on read to match the encode in info2Values.
		info.setPassword(RSACoder.decode(c.getString(c.getColumnIndex("password"))));
		info.setAccountType(c.getInt(c.getColumnIndex("accountType")));
		info.setUserType(c.getInt(c.getColumnIndex("userType")));
		info.setThirdPartyId(c.getString(c.getColumnIndex("thirdPartyId")));
		info.setEmail(c.getString(c.getColumnIndex("email")));
		info.setTelephone(c.getString(c.getColumnIndex("phone")));
		info.setNickName(c.getString(c.getColumnIndex("nickName")));
		info.setClientDate(c.getString(c.getColumnIndex("clientDate")));
		info.setGameUserId(c.getString(c.getColumnIndex("gameUserId")));
		info.setEmailValid(c.getInt(c.getColumnIndex("emailvalid")));
		info.setBindState(c.getInt(c.getColumnIndex("bindState")));
		return info;
	}
}
