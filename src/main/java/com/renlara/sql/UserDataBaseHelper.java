/*
 * Opens the SDK's SQLite file and exposes thin query, insert, update and delete wrappers that
 * fetch the database from the helper on each call. A new file runs onCreate; an older file runs
 * onUpgrade, which rebuilds user_table around the old rows before creating the other three tables.
 * The names in the create statements are what every caller of the wrappers relies on.
 */
package com.renlara.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's local database: users, logins, orders and the web orders still to check.
 * Version 2 widened user_table; an older database is moved over with OldSQLHelper.
 */
public class UserDataBaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing files, and onUpgrade
     * runs the whole rename-and-move sequence whatever the old version was.
     */
    private static final int VERSION = 2;
    private static final String CREATE_USER_TABLE = "create table if not exists user_table(userId INTEGER, userName TEXT,"
            + " password TEXT, accountType INTEGER, userType INTEGER, thirdPartyId TEXT, email TEXT, phone TEXT,"
            + " nickName TEXT, clientDate TEXT, gameUserId TEXT, emailvalid INTEGER, bindState INTEGER)";
    private static final String CREATE_LOGIN_TABLE = "create table if not exists login_table(appId INTEGER, userId INTEGER, clientDate TEXT)";
    private static final String CREATE_ORDER_TABLE = "create table if not exists order_table(appId INTEGER, userId INTEGER,"
            + " transactionId TEXT, amount TEXT, currency TEXT, type INTEGER, status INTEGER, clientTime TEXT)";
    private static final String CREATE_WEB_ORDER_TABLE = "create table if not exists web_order_table(transactionId TEXT)";

    public UserDataBaseHelper(Context context, String name) {
        super(context, name, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_USER_TABLE);
        createOtherTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Order matters: the old table is renamed first so the create below is not skipped by if
        // not exists, the rows are then copied across, and only after that is the old table
        // dropped.
        OldSQLHelper.rename(db);
        db.execSQL(CREATE_USER_TABLE);
        OldSQLHelper.moveData(db);
        OldSQLHelper.drop(db);
        createOtherTables(db);
    }

    /**
     * These creates use if not exists, so on an upgraded file any of these tables that already
     * exist are kept with their rows.
     */
    private void createOtherTables(SQLiteDatabase db) {
        db.execSQL(CREATE_LOGIN_TABLE);
        db.execSQL(CREATE_ORDER_TABLE);
        db.execSQL(CREATE_WEB_ORDER_TABLE);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs) {
        return query(table, columns, selection, selectionArgs, null);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
        // Each read opens the readable database through the helper; the caller owns the returned
        // Cursor and must close it.
        return getReadableDatabase().query(table, columns, selection, selectionArgs, null, null, orderBy);
    }

    public long insert(String table, ContentValues values) {
        return getWritableDatabase().insert(table, null, values);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return getWritableDatabase().delete(table, whereClause, whereArgs);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return getWritableDatabase().update(table, values, whereClause, whereArgs);
    }
}
