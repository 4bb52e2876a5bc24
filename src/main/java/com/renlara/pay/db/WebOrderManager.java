/*
 * Keeps the transaction ids of web orders in the "road7_sdk_internal_v1" database. Each method
 * hands the work to WebOrderDbHelper with one shared database helper. insertOrUpdateWebOrder makes
 * sure one row exists per id.
 */
package com.renlara.pay.db;

import android.content.Context;

import com.renlara.pay.helper.WebOrderDbHelper;
import com.renlara.sql.UserDataBaseHelper;

import java.util.ArrayList;

/**
 * Web orders waiting to be checked, over the same "road7_sdk_internal_v1" database.
 */
public class WebOrderManager {
    private static WebOrderManager instance;
    private UserDataBaseHelper userDataBaseHelper;

    private WebOrderManager(Context context) {
        // The same database name as the user data, opened through UserDataBaseHelper.
        userDataBaseHelper = new UserDataBaseHelper(context, "road7_sdk_internal_v1");
    }

    /**
     * Only the first caller's context is used; contexts passed on later calls are ignored.
     */
    public static WebOrderManager getInstance(Context context) {
        if (instance == null) {
            instance = new WebOrderManager(context);
        }
        return instance;
    }

    public ArrayList<String> queryAllOrder() {
        return WebOrderDbHelper.queryAllOrder(userDataBaseHelper);
    }

    public void insertOrUpdateWebOrder(String transactionId) {
        // A null lookup means no row exists, so the id is inserted; otherwise the existing row is
        // updated, never duplicated.
        if (WebOrderDbHelper.queryOrder(userDataBaseHelper, transactionId) == null) {
            WebOrderDbHelper.insertOrder(userDataBaseHelper, transactionId);
        } else {
            WebOrderDbHelper.updateOrder(userDataBaseHelper, transactionId);
        }
    }

    public void deleteOrder(String transactionId) {
        WebOrderDbHelper.deleteOrder(userDataBaseHelper, transactionId);
    }
}
