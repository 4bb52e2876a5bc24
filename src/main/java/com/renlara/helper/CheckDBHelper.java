/*
 * Reads local account data from the SDK database through UserDataBaseHelper. queryLastLogin
 * returns a login row for an app, and queryUser returns a user row with its stored password
 * decoded through RSACoder. Each query looks up its column indexes once, maps rows into beans with
 * a private cursor2info overload, and returns null when no row matches.
 */
package com.renlara.helper;

import android.database.Cursor;

import com.renlara.localbeans.CheckLoginInfo;
import com.renlara.localbeans.UserInfo;
import com.renlara.sdk.utils.rsa.RSACoder;
import com.renlara.sql.UserDataBaseHelper;

public class CheckDBHelper {

    public static CheckLoginInfo queryLastLogin(UserDataBaseHelper db, int appId) {
        // The loop below overwrites info for each row, so the row read last wins; when several
        // logins match, the "clientDate" argument passed here decides which one that is.
        final Cursor queryCursor = db.query("login_table", null, "appId=?", new String[] { String.valueOf(appId) },
            "clientDate");
        // Column indexes are looked up once, outside the loop; getColumnIndex returns -1 for a
        // column the cursor lacks.
        int APPID = queryCursor.getColumnIndex("appId");
        int USERID = queryCursor.getColumnIndex("userId");
        int CLIENTDATE = queryCursor.getColumnIndex("clientDate");

        CheckLoginInfo info = null;
        while (queryCursor.moveToNext()) {
            info = cursor2info(queryCursor, APPID, USERID, CLIENTDATE);
        }
        // The cursor is closed before returning, whether or not a row was found.
        queryCursor.close();
        return info;
    }

    private static CheckLoginInfo cursor2info(Cursor queryCursor, int APPID, int USERID, int CLIENTDATE) {
        CheckLoginInfo info = new CheckLoginInfo();
        info.setAppId(queryCursor.getInt(APPID));
        info.setUserId(queryCursor.getInt(USERID));
        info.setClientDate(queryCursor.getString(CLIENTDATE));
        return info;
    }

    /**
     * If several rows share the userId, each one replaces the previous and the last one read is
     * returned.
     */
    public static UserInfo queryUser(UserDataBaseHelper db, int userId) {
        final Cursor queryCursor = db.query("user_table", null, "userId=?",
            new String[] { String.valueOf(userId) });
        int USERID = queryCursor.getColumnIndex("userId");
        int USERNAME = queryCursor.getColumnIndex("userName");
        int PASSWORD = queryCursor.getColumnIndex("password");
        int ACCOUNT_TYPE = queryCursor.getColumnIndex("accountType");
        int USER_TYPE = queryCursor.getColumnIndex("userType");
        int THIRDPARTYID = queryCursor.getColumnIndex("thirdPartyId");
        int EMAIL = queryCursor.getColumnIndex("email");
        int PHONE = queryCursor.getColumnIndex("phone");
        int NICKNAME = queryCursor.getColumnIndex("nickName");
        int CLIENTDATE = queryCursor.getColumnIndex("clientDate");
        int GAMEUSERID = queryCursor.getColumnIndex("gameUserId");
        int EMAILVALID = queryCursor.getColumnIndex("emailvalid");
        int BINDSTATE = queryCursor.getColumnIndex("bindState");

        UserInfo info = null;
        while (queryCursor.moveToNext()) {
            info = cursor2info(queryCursor, USERID, USERNAME, PASSWORD, ACCOUNT_TYPE, USER_TYPE, THIRDPARTYID, EMAIL,
                PHONE, NICKNAME, CLIENTDATE, GAMEUSERID, EMAILVALID, BINDSTATE);
        }
        queryCursor.close();
        return info;
    }

    private static UserInfo cursor2info(Cursor queryCursor, int USERID, int USERNAME, int PASSWORD, int ACCOUNT_TYPE,
                                        int USER_TYPE, int THIRDPARTYID, int EMAIL, int PHONE, int NICKNAME, int CLIENTDATE, int GAMEUSERID,
                                        int EMAILVALID, int BINDSTATE) {
        UserInfo info = new UserInfo();
        info.setUserId(queryCursor.getInt(USERID));
        info.setUserName(queryCursor.getString(USERNAME));
        // The password column is stored encoded and is decoded with RSACoder before it is set on
        // UserInfo.
        info.setPassword(RSACoder.decode(queryCursor.getString(PASSWORD)));
        info.setAccountType(queryCursor.getInt(ACCOUNT_TYPE));
        info.setUserType(queryCursor.getInt(USER_TYPE));
        info.setThirdPartyId(queryCursor.getString(THIRDPARTYID));
        info.setEmail(queryCursor.getString(EMAIL));
        // The phone column is mapped to the telephone property.
        info.setTelephone(queryCursor.getString(PHONE));
        info.setNickName(queryCursor.getString(NICKNAME));
        info.setClientDate(queryCursor.getString(CLIENTDATE));
        info.setGameUserId(queryCursor.getString(GAMEUSERID));
        info.setEmailValid(queryCursor.getInt(EMAILVALID));
        info.setBindState(queryCursor.getInt(BINDSTATE));
        return info;
    }

}
