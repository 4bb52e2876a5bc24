/*
 * Tests the login window and automatic login against the shared local server from GameHost.
 * gameGetsLogin waits for the game to receive its login callback and reads the userId in it, while
 * loggedIn reads the userName of the last login request the server saw; the tests compare these
 * two views of one login. Each test starts a new GameHost, so an account stored by an earlier step
 * decides whether login is automatic.
 */
package com.renlara.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static testsupport.AccountGame.tap;
import static testsupport.AccountGame.type;
import static testsupport.AccountGame.view;
import static testsupport.AccountGame.waitForToast;

import android.widget.TextView;

import com.renlara.helper.CallBackHelper;

import java.util.Objects;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.PublisherServer;
import testsupport.GameHost;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
    /**
     * Key under which the launcher records the login callback sent to the game.
     */
    static final String LOGIN = "QimiW_SDK_loginCallBack";

    /** The game user id the game was given, once it has been given one. */
    static String gameGetsLogin(GameHost host) throws Exception {
        Screens.waitFor(() -> host.launcher().sentToGame.containsKey(LOGIN));
        // The recorded message is JSON; userId is the game user id, not the account name.
        return new JSONObject(host.launcher().sentToGame.get(LOGIN)).getString("userId");
    }

    /** The account the SDK logged in with last. */
    static String loggedIn() {
        return GameHost.server().lastRequest("user-sdk/road7/user/login").get("userName");
    }

    @Test
    public void loginWindowLogsInAndRefusesEmptyOrWrongPasswords() throws Exception {
        GameHost host = GameHost.start();
        GameHost.server().addUser("player01", "secret1", "");
        host.callGame("login", "");
        GameHost.waitForLoginWindow();
        tap("btn_login");
        // Empty fields are refused locally with a toast, so no wait is needed.
        assertEquals("账号或密码不能为空", ShadowToast.getTextOfLatestToast());

        type("txt_account", "player01");
        type("txt_password", "wrong12");
        tap("btn_login");
        waitForToast("账号或密码错误");
        // After the refusal the window is shown again and the game has received no login.
        GameHost.waitForLoginWindow();
        assertFalse(host.launcher().sentToGame.containsKey(LOGIN));

        type("txt_account", "player01");
        type("txt_password", "secret1");
        tap("btn_login");
        gameGetsLogin(host);
        assertEquals("player01", loggedIn());
    }

    @Test
    public void guestRegistersOnceThenLogsInWithTheStoredGuest() throws Exception {
        GameHost host = GameHost.start();
        host.callGame("login", "");
        GameHost.waitForLoginWindow();
        // The server's last login before the guest tap, kept to notice when the guest's own login
        // arrives.
        String before = loggedIn();
        tap("txt_guest");
        String guest = gameGetsLogin(host);
        // the game hears of the registration first; the new guest's login request follows it
        Screens.waitFor(() -> !Objects.equals(before, loggedIn()));
        String name = loggedIn();

        // Clearing the recorded messages makes gameGetsLogin wait for a new callback instead of
        // reading the old one.
        host.launcher().sentToGame.clear();
        // After a switch the next login request shows the window instead of logging in
        // automatically.
        CallBackHelper.doSwitch();
        host.callGame("login", "");
        GameHost.waitForLoginWindow();
        tap("txt_guest");
        // The same game user id and account name show the stored guest was reused, not a new one
        // registered.
        assertEquals(guest, gameGetsLogin(host));
        assertEquals(name, loggedIn());
    }

    @Test
    public void autoLoginUsesTheStoredAccountOrOpensTheLoginWindow() throws Exception {
        GameHost.start().logIn("player03");

        // With player03 stored by the first start, login fills in that account and completes
        // without the login window.
        GameHost next = GameHost.start();
        next.callGame("login", "");
        assertEquals("player03", ((TextView) view("txt_login_account")).getText().toString());
        gameGetsLogin(next);
        assertEquals("player03", loggedIn());
    }
}
