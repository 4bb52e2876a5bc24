package com.renlara.lzsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AccountGame.tap;
import static testsupport.AccountGame.type;
import static testsupport.AccountGame.view;

import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.helper.SDKHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stub.server.PublisherServer;
import testsupport.GameHost;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class GameLoginTest {
    private static final String EXCHANGE = "user-abstract/abstract/user/login/v1";

    private static void waitForLoginWindow() throws Exception {
        Screens.waitFor(() -> view("btn_login") != null && view("btn_login").isShown());
    }

    private static boolean coverShown(GameHost host) {
        return host.activity.findViewById(R.id.rootLayout) != null
                && ((android.view.ViewGroup) host.activity.findViewById(R.id.rootLayout)).getChildCount() > 0;
    }

    /** The game calls "login" and the player logs in on the login window with a new account. */
    private static JSONObject logIn(GameHost host, String name) throws Exception {
        GameHost.server().addUser(name, "secret1", "");
        host.callGame("login", "");
        waitForLoginWindow();
        type("txt_account", name);
        type("txt_password", "secret1");
        tap("btn_login");
        Screens.waitFor(() -> host.launcher().sentToGame.containsKey("QimiW_SDK_loginCallBack"));
        return new JSONObject(host.launcher().sentToGame.get("QimiW_SDK_loginCallBack"));
    }

    @Test
    public void loginWithNoStoredAccountOpensTheLoginWindow() throws Exception {
        GameHost host = GameHost.start();
        host.callGame("login", "");
        waitForLoginWindow();
        assertTrue(coverShown(host));
    }

    @Test
    public void loginIsExchangedAndHandedToTheGameAndARefusedExchangeFails() throws Exception {
        GameHost host = GameHost.start();
        assertTrue(coverShown(host));
        JSONObject login = logIn(host, "gamer01");
        assertEquals(GameHost.server().lastRequest(EXCHANGE).get("thirdUserId"), login.getString("userId"));
        assertFalse(login.getString("token").isEmpty());
        assertEquals("1001", login.getString("appId"));
        assertEquals("1001", login.getString("thirdAppId"));
        assertEquals("1001001", login.getString("packageId"));
        assertFalse(coverShown(host));

        LoginResult forged = new LoginResult();
        forged.setUserId(login.getString("userId"));
        forged.setToken("forged");
        SDKHelper.loginSuccess(forged);
        Screens.waitFor(() -> ShadowLog.getLogsForTag("TAG").stream().anyMatch(l -> "登录失败！".equals(l.msg)));
    }

    @Test
    public void switchCoversTheGameAndTheNextLoginOpensTheLoginWindow() throws Exception {
        GameHost host = GameHost.start();
        logIn(host, "gamer02");
        SDKHelper.doSwitch(true);
        Screens.idle();
        assertTrue(coverShown(host));
        assertEquals("", host.launcher().sentToGame.get("QimiW_SDK_loginRestart"));
        host.callGame("login", "");
        waitForLoginWindow();
    }
}
