/*
 * Checks that CheckDBManager reads back rows written through UserDBManager and LoginDBManager on
 * the same Robolectric application, and that CheckUtil answers null instead of throwing when no
 * login is stored. Both tests clear the static "instance" field by reflection before calling
 * getInstance, so each singleton is built on the current test's application. The helpers user and
 * login build the rows the first test stores.
 */
package com.renlara.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.renlara.SDKFunctionHelper;
import com.renlara.localbeans.CheckLoginInfo;
import com.renlara.localbeans.UserInfo;
import com.renlara.sdk.account.bean.LoginInfo;
import com.renlara.sdk.account.db.LoginDBManager;
import com.renlara.sdk.account.db.UserDBManager;
import com.renlara.util.CheckUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckDBManagerTest {

    @Test
    public void readsBackTheLastLoginAndItsUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserDBManager users = new UserDBManager(app);
        users.insertUser(user(7, "first", "13800000007"));
        users.insertUser(user(8, "second", "13800000008"));
        LoginDBManager logins = new LoginDBManager(app);
        // User 8's login has the earlier clientDate ("…0000") and user 7's the later one
        // ("…9999"), which is also inserted second; queryLastLogin is expected to pick user 7.
        logins.insertLogin(login(8, "1700000000000"));
        logins.insertLogin(login(7, "1700000009999"));

        Field instance = CheckDBManager.class.getDeclaredField("instance"); // a singleton of an earlier test's app
        instance.setAccessible(true);
        instance.set(null, null);
        CheckDBManager manager = CheckDBManager.getInstance(app);
        // 1001 matches the appId that login() puts on every stored row.
        CheckLoginInfo last = manager.queryLastLogin(1001);
        assertEquals(7, last.getUserId());
        UserInfo info = manager.queryUser(last.getUserId());
        assertEquals("first", info.getUserName());
        // The password comes back exactly as stored: user() sets it to "md5-of-" plus the name,
        // and nothing here hashes it.
        assertEquals("md5-of-first", info.getPassword());
        assertEquals("13800000007", info.getTelephone());
    }

    /** With no login stored, the checks find no user instead of failing. */
    @Test
    public void checksWithNoStoredLoginFindNoUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both singletons are reset, so each one is created on this test's application when
        // getInstance runs below.
        for (Class<?> c : new Class<?>[]{CheckDBManager.class, CheckUtil.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        SDKFunctionHelper.getInstance().getConfigBean(app);
        CheckUtil check = CheckUtil.getInstance(app);
        assertNull(check.checkGameUserId());
        // A null UserInfo and one with no fields set are both expected to give null.
        assertNull(check.checkUserInfoId(null));
        assertNull(check.checkUserInfoId(new UserInfo()));
    }

    /**
     * Builds a stored user whose password is "md5-of-" plus the name, e.g. user(7, "first", …)
     * gets "md5-of-first", the value the first test asserts.
     */
    private static UserInfo user(int userId, String name, String phone) {
        UserInfo info = new UserInfo();
        info.setUserId(userId);
        info.setUserName(name);
        info.setPassword("md5-of-" + name);
        info.setUserType(1);
        info.setTelephone(phone);
        return info;
    }

    /**
     * Every login row carries appId 1001, the id the first test queries; clientDate is stored as
     * the string given.
     */
    private static LoginInfo login(int userId, String clientDate) {
        LoginInfo info = new LoginInfo();
        info.setAppId(1001);
        info.setUserId(userId);
        info.setClientDate(clientDate);
        return info;
    }
}
