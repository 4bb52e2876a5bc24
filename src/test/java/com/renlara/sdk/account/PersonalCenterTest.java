package com.renlara.sdk.account;

import static org.junit.Assert.assertEquals;
import static testsupport.AccountGame.click;
import static testsupport.AccountGame.tap;
import static testsupport.AccountGame.type;
import static testsupport.AccountGame.view;
import static testsupport.AccountGame.waitForToast;

import android.app.AlertDialog;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.renlara.SDKFunctionHelper;
import com.renlara.localbeans.UserInfo;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import stub.server.PublisherServer;
import testsupport.AccountGame;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {
    private static PublisherServer server;
    private static int users;
    private final List<Integer> closed = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        server = PublisherServer.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A logged-in player opens the personal center. */
    private int openCenter() throws Exception {
        AccountGame game = new AccountGame();
        UserInfo user = new UserInfo();
        user.setUserName("center0" + ++users);
        user.setUserId(server.addUser(user.getUserName(), "abc123", null));
        SDKFunctionHelper.getInstance().getResponse().setUserInfo(user);
        Thread.sleep(550);
        Road7SDKPlatform.openPersonalCenter(game.activity, code -> closed.add(code));
        Screens.idle();
        assertEquals("个人中心", title());
        return user.getUserId();
    }

    private static String title() {
        return ((TextView) view("txt_title")).getText().toString();
    }

    @Test
    public void bindsPhoneWithTheSmsCodeAndReportsItOnClose() throws Exception {
        openCenter();
        click("btn_bind_phone");
        assertEquals("绑定手机", title());
        type("edt_account", "13912340001");
        click("btn_get_verify");
        waitForToast("验证码已发送");

        type("edt_verify", "000000");
        tap("btn_register");
        waitForToast("验证码错误");

        type("edt_verify", server.lastCode("13912340001"));
        tap("btn_register");
        waitForToast("手机绑定成功");
        assertEquals("个人中心", title());
        assertEquals("13912340001", SDKFunctionHelper.getInstance().getResponse().getUserInfo().getTelephone());
        click("layout_close");
        assertEquals("[3]", closed.toString());
    }

    @Test
    public void realNameInsideTheCenterIsReportedOnClose() throws Exception {
        openCenter();
        click("btn_vertify");
        assertEquals("实名认证", title());
        type("vertify_name", "张三");
        type("vertify_sfz", "11010519491231002X");
        click("vertify_confirm");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("实名认证成功");
        assertEquals("个人中心", title());
        click("layout_close");
        assertEquals("[0]", closed.toString());
    }

    @Test
    public void bindListShowsTheServersBinds() throws Exception {
        HttpURLConnection bind = (HttpURLConnection) new URL(
                "http://127.0.0.1:18080/user-sdk/road7/user/thirdparty/bind").openConnection();
        bind.setDoOutput(true);
        bind.getOutputStream().write(("operatorType=1&accountType=3&thirdPartyId=wx01&userId=" + openCenter()).getBytes());
        bind.getInputStream().close();
        click("btn_bind_account");
        assertEquals("账号绑定", title());
        final ListView list = view("lv_bind");
        Screens.waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        Button status = (Button) list.getAdapter().getView(0, null, list).findViewById(
                list.getResources().getIdentifier("btn_bind_status", "id", list.getContext().getPackageName()));
        assertEquals("已绑定", status.getText().toString());
        click("layout_back");
        assertEquals("个人中心", title());
        click("layout_close");
        assertEquals("[-1]", closed.toString());
    }
}
