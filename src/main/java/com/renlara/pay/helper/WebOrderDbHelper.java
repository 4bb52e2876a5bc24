/*
 * Stores pending web order transaction ids in the single transactionId column of web_order_table,
 * and every read and write goes through the given UserDataBaseHelper. Writers build their
 * ContentValues with object2Values, and readers turn each cursor row back into a plain id with
 * cursor2Object, so the table holds no other order data.
 */
package com.renlara.pay.helper;

import android.content.ContentValues;
import android.database.Cursor;

import com.renlara.sql.UserDataBaseHelper;

import java.util.ArrayList;

public class WebOrderDbHelper {

    public static void insertOrder(UserDataBaseHelper userDataBaseHelper, String transctionId) {
        ContentValues contentValues = object2Values(transctionId);
        userDataBaseHelper.insert("web_order_table", contentValues);
    }

    public static void deleteOrder(UserDataBaseHelper userDataBaseHelper, String transctionId) {
        String selection = "transactionId=?";
        // Deletes every row whose id equals the argument, so duplicates inserted by insertOrder
        // are all removed together.
        userDataBaseHelper.delete("web_order_table", selection, new String[]{String.valueOf(transctionId)});
    }

    public static void updateOrder(UserDataBaseHelper userDataBaseHelper, String transctionId) {
        // The new values carry the same id as the filter, so a matching row is rewritten with its
        // own value.
        ContentValues contentValues = object2Values(transctionId);
        String whereClause = "transactionId=?";
        userDataBaseHelper.update("web_order_table", contentValues, whereClause, new String[]{String.valueOf(transctionId)});
    }

    public static ArrayList<String> queryAllOrder(UserDataBaseHelper userDataBaseHelper) {
        Cursor cursor = userDataBaseHelper.query("web_order_table", null, null, new String[]{});
        // The column index is looked up once and reused for every row.
        int TRANSACTIONID = cursor.getColumnIndex("transactionId");
        ArrayList<String> transctionIds = new ArrayList<String>();
        while (cursor.moveToNext()) {
            String transctionId = cursor2Object(cursor, TRANSACTIONID);
            transctionIds.add(transctionId);
        }
        cursor.close();
        return transctionIds;
    }

    public static String queryOrder(UserDataBaseHelper userDataBaseHelper, String transctionid) {
        Cursor cursor = userDataBaseHelper.query("web_order_table", null, "transactionId=?", new String[]{transctionid});
        int TRANSACTIONID = cursor.getColumnIndex("transactionId");
        String transctionId = null;
        // If several rows share the id, the loop keeps the last one; with no match the result
        // stays null.
        while (cursor.moveToNext()) {
            transctionId = cursor2Object(cursor, TRANSACTIONID);
        }
        cursor.close();
        return transctionId;
    }

    private static ContentValues object2Values(String transctionId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("transactionId", transctionId);
        return contentValues;
    }

    private static String cursor2Object(Cursor c, int TRANSACTIONID) {
        return c.getString(TRANSACTIONID);
    }
}
