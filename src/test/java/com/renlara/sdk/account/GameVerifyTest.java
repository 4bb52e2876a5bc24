package com.renlara.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static testsupport.AccountGame.click;
import static testsupport.AccountGame.type;
import static testsupport.AccountGame.view;

import android.app.AlertDialog;

import com.renlara.SDKFunctionHelper;
import com.renlara.interfaces.VerifyCallback;
import com.renlara.localbeans.UserInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;

import stub.server.PublisherServer;
import testsupport.AccountGame;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class GameVerifyTest {
    private static PublisherServer server;

    @BeforeClass
    public static void startServer() {
        server = PublisherServer.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void realNameForTheGameAnswersCancelThenTheAgeThenAtOnce() throws Exception {
        AccountGame game = new AccountGame();
        UserInfo user = new UserInfo();
        user.setUserName("verify01");
        user.setUserId(server.addUser("verify01", "abc123", null));
        SDKFunctionHelper.getInstance().getResponse().setUserInfo(user);
        final List<String> told = new ArrayList<>();
        VerifyCallback callback = new VerifyCallback() {
            public void finish(int age) { told.add("age " + age); }
            public void fail(int code, String msg) { told.add(code + " " + msg); }
        };

        Road7SDKPlatform.openVerify(game.activity, callback);
        click("vertify_cancel");
        assertEquals("[0 user cancel]", told.toString());

        Thread.sleep(550);
        Road7SDKPlatform.openVerify(game.activity, callback);
        type("vertify_name", "张三");
        type("vertify_sfz", "11010519491231002X");
        click("vertify_confirm");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> told.size() == 2);
        String age = "age " + Period.between(LocalDate.of(1949, 12, 31), LocalDate.now()).getYears();
        assertEquals(age, told.get(1));
        assertNull(view("vertify_confirm"));

        Road7SDKPlatform.openVerify(game.activity, callback);
        assertEquals(age, told.get(2));
        assertNull(view("vertify_confirm"));
    }
}
