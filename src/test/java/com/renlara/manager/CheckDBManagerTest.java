package com.renlara.manager;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;

import com.renlara.localbeans.CheckLoginInfo;
import com.renlara.localbeans.UserInfo;
import com.renlara.sdk.utils.rsa.RSACoder;
import com.renlara.sql.UserDataBaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckDBManagerTest {

    @Test
    public void readsBackTheLastLoginAndItsUser() {
        Application app = RuntimeEnvironment.getApplication();
        UserDataBaseHelper db = new UserDataBaseHelper(app, "road7_sdk_internal_v1");
        db.insert("user_table", user(7, "first", "13800000007"));
        db.insert("user_table", user(8, "second", "13800000008"));
        db.insert("login_table", login(8, "1700000000000"));
        db.insert("login_table", login(7, "1700000009999"));
        db.close();

        CheckDBManager manager = CheckDBManager.getInstance(app);
        CheckLoginInfo last = manager.queryLastLogin(1001);
        assertEquals(7, last.getUserId());
        UserInfo info = manager.queryUser(last.getUserId());
        assertEquals("first", info.getUserName());
        assertEquals("md5-of-first", info.getPassword());
        assertEquals("13800000007", info.getTelephone());
    }

    private static ContentValues user(int userId, String name, String phone) {
        ContentValues values = new ContentValues();
        values.put("userId", userId);
        values.put("userName", name);
        values.put("password", RSACoder.encode("md5-of-" + name));
        values.put("userType", 1);
        values.put("phone", phone);
        return values;
    }

    private static ContentValues login(int userId, String clientDate) {
        ContentValues values = new ContentValues();
        values.put("appId", 1001);
        values.put("userId", userId);
        values.put("clientDate", clientDate);
        return values;
    }
}
