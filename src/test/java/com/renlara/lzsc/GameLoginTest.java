/*
 * Tests login as the game sees it: the login window, the server exchange of the SDK login, and
 * switching account. coverShown reports whether the activity's rootLayout holds a view. The tests
 * expect one before login and after a switch, and none once a login is done.
 */
package com.renlara.lzsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.helper.SDKHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import testsupport.GameHost;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class GameLoginTest {
    private static final String EXCHANGE = "user-abstract/abstract/user/login/v1";

    private static boolean coverShown(GameHost host) {
        return host.activity.findViewById(R.id.rootLayout) != null
                && ((ViewGroup) host.activity.findViewById(R.id.rootLayout)).getChildCount() > 0;
    }

    @Test
    public void loginWithNoStoredAccountOpensTheLoginWindow() throws Exception {
        GameHost host = GameHost.start();
        host.callGame("login", "");
        GameHost.waitForLoginWindow();
        assertTrue(coverShown(host));
        // the window keeps its layout's 300dp width, centred over the game
        ViewGroup content = Screens.window().findViewById(android.R.id.content);
        View window = content.getChildAt(0);
        // 300dp is converted to pixels; at density 1.5 that is 450. The window is centred, so its
        // left and right margins match exactly, and the vertical margins match within 1 px to
        // allow for rounding an odd remainder.
        assertEquals(Math.round(300 * host.activity.getResources().getDisplayMetrics().density), window.getWidth());
        assertEquals(content.getWidth() - window.getRight(), window.getLeft());
        assertEquals(content.getHeight() - window.getBottom(), window.getTop(), 1);
    }

    @Test
    public void loginIsExchangedAndHandedToTheGameAndARefusedExchangeFails() throws Exception {
        GameHost host = GameHost.start();
        assertTrue(coverShown(host));
        JSONObject login = host.logIn("gamer01");
        // The exchange sends the SDK user id as thirdUserId, and the game gets that id back as
        // userId.
        assertEquals(GameHost.server().lastRequest(EXCHANGE).get("thirdUserId"), login.getString("userId"));
        assertFalse(login.getString("token").isEmpty());
        assertEquals("1001", login.getString("appId"));
        assertEquals("1001", login.getString("thirdAppId"));
        assertEquals("1001001", login.getString("packageId"));
        assertFalse(coverShown(host));

        // A login result with a made-up token is handed to loginSuccess; the exchange is expected
        // to refuse it and log the text checked below under TAG.
        LoginResult forged = new LoginResult();
        forged.setUserId(login.getString("userId"));
        forged.setToken("forged");
        SDKHelper.loginSuccess(forged);
        Screens.waitFor(() -> ShadowLog.getLogsForTag("TAG").stream().anyMatch(l -> "登录失败！".equals(l.msg)));
    }

    @Test
    public void switchCoversTheGameAndTheNextLoginOpensTheLoginWindow() throws Exception {
        GameHost host = GameHost.start();
        host.logIn("gamer02");
        SDKHelper.doSwitch(true);
        Screens.idle();
        assertTrue(coverShown(host));
        // The game receives the restart message with an empty payload.
        assertEquals("", host.launcher().sentToGame.get("QimiW_SDK_loginRestart"));
        host.callGame("login", "");
        GameHost.waitForLoginWindow();
    }
}
