/*
 * Migrates user_table in three steps that must run in this order: rename moves it to
 * temp_user_table, moveData copies eight named columns into user_table, and drop deletes the
 * temporary table.
 */
package com.renlara.sql;

import android.database.sqlite.SQLiteDatabase;

public class OldSQLHelper {


    private static final String TEMP_USER_TABLE = "temp_user_table";
    private static final String DROP_TEMP_USER_TABLE = "drop table if exists "+ TEMP_USER_TABLE;
    private static final String RENAME_USER_TABLE = "alter table user_table rename to temp_user_table";
    /**
     * The target user_table no longer exists after rename, so it must be recreated between rename
     * and moveData or this insert fails.
     */
    private static final String INSERT_USER_TABLE = "insert into user_table(userId,userName,password,accountType,userType,thirdPartyId,email,nickName)" +
            " select userId,userName,password,accountType,userType,thirdPartyId,email,nickName from temp_user_table";

    public static void rename(SQLiteDatabase db) {
        db.execSQL(RENAME_USER_TABLE);
    }

    public static void moveData(SQLiteDatabase db) {
        db.execSQL(INSERT_USER_TABLE);
    }

    public static void drop(SQLiteDatabase db) {
        db.execSQL(DROP_TEMP_USER_TABLE);
    }
}
