package com.renlara.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AccountGame.click;
import static testsupport.AccountGame.tap;
import static testsupport.AccountGame.type;
import static testsupport.AccountGame.view;
import static testsupport.AccountGame.waitForToast;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renlara.SDKFunctionHelper;
import com.renlara.localbeans.NetParamsBean;
import com.renlara.localbeans.UserInfo;
import com.renlara.sdk.account.ui.BindPhoneActivity;
import com.renlara.sdk.account.ui.Register2Activity;
import com.renlara.sdk.account.ui.VertifyActivity;
import com.renlara.sdk.utils.CryptogramUtil;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.server.PublisherServer;
import testsupport.AccountGame;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class AccountRegisterTest {
    private static final String ID_CARD = "11010519491231002X";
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

    private static String notice() {
        return ((TextView) view("txt_notice")).getText().toString();
    }

    /** The logged-in user the real-name and bind windows work on. */
    private static UserInfo user(String name, String pwd, int userId) {
        UserInfo user = new UserInfo();
        user.setUserId(userId);
        user.setUserName(name);
        user.setPassword(CryptogramUtil.encryptMD5(pwd));
        SDKFunctionHelper.getInstance().getResponse().setUserInfo(user);
        SDKFunctionHelper.getInstance().getResponse().setNetParamsBean(new NetParamsBean());
        return user;
    }

    @Test
    public void normalRegistrationChecksTheFormThenBindsPhoneOrGoesToRealName() throws Exception {
        new Register2Activity(game.activity, 1).show();
        type("txt_account", "ab");
        type("edt_password", "secret4");
        tap("btn_register");
        assertEquals("账号格式有误", notice());
        type("txt_account", "normal04");
        type("edt_password", "12");
        tap("btn_register");
        assertEquals("密码格式错误", notice());
        type("edt_password", "secret4");
        tap("btn_register");
        assertEquals("请输入手机号，跳过请点掉勾选", notice());
        type("edt_verify", "13800000004");
        tap("btn_register");
        game.waitToHear(1);
        Screens.waitFor(() -> view("layout_not_yet") != null);
        assertEquals("13800000004", ((EditText) view("edt_account")).getText().toString());

        new Register2Activity(game.activity, 1).show();
        type("txt_account", "normal44");
        type("edt_password", "secret4");
        view("cbx_bind_phone").performClick();
        tap("btn_register");
        Screens.waitFor(() -> view("vertify_cancel") != null);
        click("vertify_cancel");
        game.waitToHear(3);
        assertTrue(game.heard.get(0).startsWith("register "));
        assertTrue(game.heard.get(1).startsWith("register "));
        assertEquals("login normal44", game.heard.get(2));
    }

    @Test
    public void phoneRegistrationSendsACodeAndRefusesAWrongOne() throws Exception {
        new Register2Activity(game.activity, 0).show();
        type("txt_account_phone", "13800000005");
        click("btn_get_verify");
        waitForToast("验证码已发送");
        Button code = view("btn_get_verify");
        assertEquals("60秒", code.getText().toString());
        assertFalse(code.isEnabled());

        type("edt_verify_phone", "abc");
        type("edt_password_phone", "secret5");
        tap("btn_register");
        waitForToast("验证码错误");
        assertTrue(game.heard.isEmpty());

        type("edt_verify_phone", server.lastCode("13800000005"));
        tap("btn_register");
        Screens.waitFor(() -> view("vertify_confirm") != null);
        assertEquals(1, game.heard.size());
        assertTrue(game.heard.get(0).startsWith("register "));
    }

    @Test
    public void bindPhoneAfterRegistrationBindsTheCheckedPhoneOrSkips() throws Exception {
        int id = server.addUser("binder06", "secret6", "");
        new BindPhoneActivity(game.activity, user("binder06", "secret6", id), "13800000006", 3).show();
        click("btn_get_verify");
        waitForToast("验证码已发送");
        type("edt_verify", server.lastCode("13800000006"));
        tap("btn_register");
        waitForToast("手机绑定成功");
        assertNotNull(view("vertify_confirm"));
        assertEquals("13800000006", server.lastRequest("user-sdk/road7/user/contact/bind").get("contact"));

        new BindPhoneActivity(game.activity, user("binder06", "secret6", id), "", 3).show();
        tap("layout_not_yet");
        assertNotNull(view("vertify_confirm"));
    }

    @Test
    public void realNameChecksTheFormConfirmsAndShowsSuccessOrRefusal() throws Exception {
        server.addUser("real07", "secret7", "");
        user("real07", "secret7", 0);
        new VertifyActivity(game.activity, "real07", 0).show();
        String[][] steps = {{"", "", "真实姓名不能为空"}, {"Tom", "", "姓名为两位及以上中文"},
                {"张三", "", "身份证不能为空"}, {"张三", "110105194912310021", "身份证号不合法"}};
        for (String[] step : steps) {
            type("vertify_name", step[0]);
            type("vertify_sfz", step[1]);
            click("vertify_confirm");
            assertEquals(step[2], ((TextView) view("vertify_tips_contents")).getText().toString());
        }
        type("vertify_sfz", ID_CARD);
        click("vertify_confirm");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("身份证号: " + ID_CARD + "\n\n姓名：张三", shadowMessage(confirm));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("实名认证成功");
        game.waitToHear(1);
        assertEquals("[login real07]", game.heard.toString());

        new VertifyActivity(game.activity, "nobody07", 0).show();
        type("vertify_name", "张三");
        type("vertify_sfz", ID_CARD);
        click("vertify_confirm");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("实名认证失败：账号不存在");
        assertNotNull(view("vertify_confirm"));
    }

    private static String shadowMessage(AlertDialog dialog) {
        return org.robolectric.Shadows.shadowOf(dialog).getMessage().toString();
    }
}
