/*
 * Static helpers mapping OrderInfo to order_table rows, with transactionId as the key for
 * single-order lookup and update. The paged query returns older orders of one app and user, newest
 * first, so passing the clientTime of the last order returned asks for the next page.
 */
package com.renlara.sdk.account.helper;

import android.content.ContentValues;
import android.database.Cursor;

import com.renlara.sdk.account.bean.OrderInfo;
import com.renlara.sql.UserDataBaseHelper;

import java.util.ArrayList;

/**
 * order_table 的读写
 */
public class OrderDBHelper {

	/**
	 * 该应用、该用户早于 time 的订单，按时间倒序最多 10 条
	 */
	public static ArrayList<OrderInfo> queryTenOrderByTime(UserDataBaseHelper db, int appId, int userId, String time) {
		// The strict less-than leaves out orders whose clientTime equals time.
		Cursor cursor = db.query("order_table", null, "appId=? and userId=? and clientTime<?",
				new String[]{String.valueOf(appId), String.valueOf(userId), time}, "clientTime desc");
		ArrayList<OrderInfo> orders = new ArrayList<OrderInfo>();
		// Size is checked before moveToNext, so no more than ten rows are read; with 25 matches
		// only the first 10 come back.
		while (orders.size() < 10 && cursor.moveToNext()) {
			orders.add(cursor2info(cursor));
		}
		cursor.close();
		return orders;
	}

	public static OrderInfo queryOrder(UserDataBaseHelper db, String transactionId) {
		// Several rows with one transactionId give the last one read; none gives null.
		Cursor cursor = db.query("order_table", null, "transactionId=?", new String[]{transactionId});
		OrderInfo info = null;
		while (cursor.moveToNext()) {
			info = cursor2info(cursor);
		}
		cursor.close();
		return info;
	}

	public static void insertOrder(UserDataBaseHelper db, OrderInfo info) {
		db.insert("order_table", info2Values(info));
	}

	public static void updateOrder(UserDataBaseHelper db, OrderInfo info) {
		// Every column, transactionId included, is rewritten from info.
		db.update("order_table", info2Values(info), "transactionId=?", new String[]{info.getTransactionId()});
	}

	private static ContentValues info2Values(OrderInfo info) {
		ContentValues values = new ContentValues();
		values.put("appId", info.getAppId());
		values.put("userId", info.getUserId());
		values.put("transactionId", info.getTransactionId());
		values.put("amount", info.getAmount());
		values.put("currency", info.getCurrency());
		values.put("type", info.getType());
		values.put("status", info.getStatus());
		values.put("clientTime", info.getClientTime());
		return values;
	}

	/**
	 * Reads the same column names info2Values writes.
	 */
	private static OrderInfo cursor2info(Cursor c) {
		OrderInfo info = new OrderInfo();
		info.setAppId(c.getInt(c.getColumnIndex("appId")));
		info.setUserId(c.getInt(c.getColumnIndex("userId")));
		info.setTransactionId(c.getString(c.getColumnIndex("transactionId")));
		info.setAmount(c.getString(c.getColumnIndex("amount")));
		info.setCurrency(c.getString(c.getColumnIndex("currency")));
		info.setType(c.getInt(c.getColumnIndex("type")));
		info.setStatus(c.getInt(c.getColumnIndex("status")));
		info.setClientTime(c.getString(c.getColumnIndex("clientTime")));
		return info;
	}
}
