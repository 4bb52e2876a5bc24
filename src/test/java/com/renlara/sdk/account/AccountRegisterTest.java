/*
 * Drives the registration screens of the login window: normal registration with or without a
 * phone, phone registration with a code sent by the server, binding a phone afterwards, and the
 * real-name check. Each test opens the window through openRegister, fills fields with the
 * AccountGame helpers and waits on toasts or view ids. Tests end by checking that the game got its
 * login and that the server's last login used the new account. Codes are read back with lastCode,
 * so the steps work with whatever code the server generated.
 */
package com.renlara.sdk.account;

import static com.renlara.sdk.account.AccountLoginTest.gameGetsLogin;
import static com.renlara.sdk.account.AccountLoginTest.loggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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

import com.renlara.helper.CallBackHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import testsupport.GameHost;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class AccountRegisterTest {

    /** The game asks to log in; with no account stored the login window opens on "register". */
    private static GameHost openRegister(String button) throws Exception {
        GameHost host = GameHost.start();
        host.callGame("login", "");
        GameHost.waitForLoginWindow();
        // button selects the normal or the phone registration form.
        tap(button);
        return host;
    }

    private static String notice() {
        return ((TextView) view("txt_notice")).getText().toString();
    }

    private static void registerNormal(String name, String phone) throws Exception {
        type("txt_account", name);
        type("edt_password", "secret4");
        // null means no phone: the bind-phone checkbox is unticked instead of a number being
        // typed.
        if (phone == null) {
            view("cbx_bind_phone").performClick();
        } else {
            type("edt_verify", phone);
        }
        tap("btn_register");
    }

    private static void waitForWindowWith(String id) throws Exception {
        Screens.waitFor(() -> view(id) != null);
    }

    @Test
    public void normalRegistrationChecksTheFormThenBindsPhoneOrGoesToRealName() throws Exception {
        GameHost host = openRegister("btn_register_normal");
        // Each bad field is reported in txt_notice at once: a two-letter account, then a
        // two-character password, then no phone while the bind checkbox is still ticked.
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
        // A phone given at registration leads to the bind window with that phone filled in.
        waitForWindowWith("layout_not_yet");
        assertEquals("13800000004", ((EditText) view("edt_account")).getText().toString());
        // Skipping the bind opens the real-name window; cancelling it lets the login through to
        // the game.
        tap("layout_not_yet");
        click("vertify_cancel");
        gameGetsLogin(host);
        assertEquals("normal04", loggedIn());

        // After a switch, registering without a phone goes straight to the real-name window.
        CallBackHelper.doSwitch();
        host.callGame("login", "");
        GameHost.waitForLoginWindow();
        tap("btn_register_normal");
        registerNormal("normal44", null);
        waitForWindowWith("vertify_confirm");
    }

    @Test
    public void phoneRegistrationSendsACodeAndRefusesAWrongOne() throws Exception {
        GameHost host = openRegister("btn_register_phone");
        type("txt_account_phone", "13800000005");
        click("btn_get_verify");
        waitForToast("验证码已发送");
        Button code = view("btn_get_verify");
        // The code button becomes a disabled 60-second countdown right after sending.
        assertEquals("60秒", code.getText().toString());
        assertFalse(code.isEnabled());

        type("edt_verify_phone", "abc");
        type("edt_password_phone", "secret5");
        tap("btn_register");
        // A wrong code is refused and the form stays open for another try.
        waitForToast("验证码错误");

        // lastCode gives the code the server sent to that phone.
        type("edt_verify_phone", GameHost.server().lastCode("13800000005"));
        tap("btn_register");
        waitForWindowWith("vertify_cancel");
        click("vertify_cancel");
        gameGetsLogin(host);
        assertEquals("13800000005", loggedIn());
    }

    @Test
    public void bindPhoneAfterRegistrationBindsTheCheckedPhone() throws Exception {
        GameHost host = openRegister("btn_register_normal");
        registerNormal("binder06", "13800000006");
        waitForWindowWith("layout_not_yet");
        click("btn_get_verify");
        waitForToast("验证码已发送");
        type("edt_verify", GameHost.server().lastCode("13800000006"));
        tap("btn_register");
        waitForToast("手机绑定成功");
        // The bind request carries the checked phone as its contact.
        assertEquals("13800000006",
                GameHost.server().lastRequest("user-sdk/road7/user/contact/bind").get("contact"));
        click("vertify_cancel");
        gameGetsLogin(host);
        assertEquals("binder06", loggedIn());
    }

    @Test
    public void realNameChecksTheFormConfirmsAndShowsRefusalOrSuccess() throws Exception {
        GameHost host = openRegister("btn_register_normal");
        registerNormal("real07", null);
        waitForWindowWith("vertify_confirm");
        // Each step leaves one field wrong, in order: empty name, a name not in Chinese, empty ID
        // number, and an 18-digit number refused by the client.
        String[][] steps = {{"", "", "真实姓名不能为空"}, {"Tom", "", "姓名为两位及以上中文"},
                {"张三", "", "身份证不能为空"}, {"张三", "110105194912310021", "身份证号不合法"}};
        for (String[] step : steps) {
            type("vertify_name", step[0]);
            type("vertify_sfz", step[1]);
            click("vertify_confirm");
            assertEquals(step[2], ((TextView) view("vertify_tips_contents")).getText().toString());
        }
        type("vertify_sfz", "110105491231002"); // a 15-digit number: the server takes 18 only
        click("vertify_confirm");
        // A confirm dialog comes before sending; its positive button sends the check, which the
        // server refuses.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("实名认证失败：身份信息有误");
        // After the refusal the real-name window is still shown.
        assertNotNull(view("vertify_confirm"));

        type("vertify_sfz", "11010519491231002X");
        click("vertify_confirm");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog repeats the ID number and name for the player to confirm.
        assertEquals("身份证号: 11010519491231002X\n\n姓名：张三",
                org.robolectric.Shadows.shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once the check succeeds the login completes for the newly registered account.
        waitForToast("实名认证成功");
        gameGetsLogin(host);
        assertEquals("real07", loggedIn());
    }
}
