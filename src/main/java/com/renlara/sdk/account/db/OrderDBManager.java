/*
 * Stores orders through OrderDBHelper, keyed by transaction id. insertOrUpdateOrder looks the id
 * up first and then inserts or updates. The private constructor leaves getInstance as the only way
 * in, and the helper is opened with the same database name that the login and user managers use.
 */
package com.renlara.sdk.account.db;

import android.content.Context;

import com.renlara.sdk.account.bean.OrderInfo;
import com.renlara.sdk.account.helper.OrderDBHelper;
import com.renlara.sql.UserDataBaseHelper;

import java.util.ArrayList;

public class OrderDBManager {
	private static OrderDBManager instance;
	private UserDataBaseHelper userDataBaseHelper;

	private OrderDBManager(Context context) {
		userDataBaseHelper = new UserDataBaseHelper(context, "road7_sdk_internal_v1");
	}

	public static OrderDBManager getInstance(Context context) {
		if (instance == null) {
			instance = new OrderDBManager(context);
		}
		return instance;
	}

	/**
	 * appId, userId and the time string are passed through unchanged; how the rows are filtered
	 * and limited is decided by OrderDBHelper.
	 */
	public ArrayList<OrderInfo> queryTenOrderByTime(int appId, int userId, String time) {
		return OrderDBHelper.queryTenOrderByTime(userDataBaseHelper, appId, userId, time);
	}

	public void insertOrUpdateOrder(OrderInfo orderInfo) {
		// Only the transaction id decides whether a row exists, so a second order with the same id
		// is written as an update, not a new row.
		OrderInfo info = OrderDBHelper.queryOrder(userDataBaseHelper, orderInfo.getTransactionId());
		if (info == null) {
			OrderDBHelper.insertOrder(userDataBaseHelper, orderInfo);
		} else {
			OrderDBHelper.updateOrder(userDataBaseHelper, orderInfo);
		}
	}
}
