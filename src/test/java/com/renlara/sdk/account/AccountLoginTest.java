package com.renlara.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AccountGame.tap;
import static testsupport.AccountGame.type;
import static testsupport.AccountGame.view;
import static testsupport.AccountGame.waitForToast;

import android.widget.TextView;

import com.renlara.SDKFunctionHelper;
import com.renlara.sdk.account.helper.AutoLoginHelper;
import com.renlara.sdk.account.ui.LoginTwoActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.PublisherServer;
import testsupport.AccountGame;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
    private static PublisherServer server;
    private AccountGame game;

    @BeforeClass
    public static void startServer() {
        server = PublisherServer.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void openGame() throws Exception {
        game = new AccountGame();
    }

    @Test
    public void loginWindowLogsInAndRefusesEmptyOrWrongPasswords() throws Exception {
        server.addUser("player01", "secret1", "");
        LoginTwoActivity.createAndShow(game.activity);
        tap("btn_login");
        assertEquals("账号或密码不能为空", ShadowToast.getTextOfLatestToast());

        type("txt_account", "player01");
        type("txt_password", "wrong12");
        tap("btn_login");
        waitForToast("账号或密码错误");
        assertTrue(view("btn_login").isShown());
        assertTrue(game.heard.isEmpty());

        type("txt_account", "player01");
        type("txt_password", "secret1");
        tap("btn_login");
        game.waitToHear(1);
        assertEquals("[login player01]", game.heard.toString());
    }

    @Test
    public void guestRegistersOnceThenLogsInWithTheStoredGuest() throws Exception {
        LoginTwoActivity.createAndShow(game.activity);
        tap("txt_guest");
        game.waitToHear(2);
        Screens.waitFor(() -> view("txt_login_account") == null);
        String guest = game.heard.get(1).substring(6);
        assertEquals("register", game.heard.get(0).substring(0, 8));

        LoginTwoActivity.createAndShow(game.activity);
        tap("txt_guest");
        game.waitToHear(3);
        assertEquals("login " + guest, game.heard.get(2));
    }

    @Test
    public void autoLoginUsesTheStoredAccountOrOpensTheLoginWindow() throws Exception {
        AutoLoginHelper.getInstance().autoLogin(game.activity);
        assertTrue(view("btn_login").isShown());

        server.addUser("player02", "secret2", "");
        type("txt_account", "player02");
        type("txt_password", "secret2");
        tap("btn_login");
        game.waitToHear(1);

        SDKFunctionHelper.getInstance().getResponse().setUserInfo(null);
        AutoLoginHelper.getInstance().autoLogin(game.activity);
        assertEquals("player02", ((TextView) view("txt_login_account")).getText().toString());
        game.waitToHear(2);
        assertEquals("[login player02, login player02]", game.heard.toString());
    }
}
