/*
 * Drives the forgot-password flow under Robolectric against a PublisherServer on port 18080 that
 * the three tests share. The first test goes through the windows in order: account entry,
 * picture-code check, new password, then a login with the old password and one with the new. The
 * second calls ForgetPswManager directly for the picture-code steps and then uses the phone-code
 * window. The third sends code checks built with only a code and reads back the fields the server
 * received. Each test adds its own account and phone, so users left on the shared server by
 * earlier tests do not clash.
 */
package com.renlara.sdk.account;

import static org.junit.Assert.assertEquals;
import static testsupport.AccountGame.click;
import static testsupport.AccountGame.tap;
import static testsupport.AccountGame.type;
import static testsupport.AccountGame.view;
import static testsupport.AccountGame.waitForToast;

import android.widget.TextView;

import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.manager.Response;
import com.renlara.sdk.account.manager.ForgetPswManager;
import com.renlara.sdk.account.operator.CheckPicVerifyCode;
import com.renlara.sdk.account.operator.CheckVerifyCode;
import com.renlara.sdk.account.ui.ForgetFindNextActivity;
import com.renlara.sdk.account.ui.LoginTwoActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stub.server.PublisherServer;
import testsupport.AccountGame;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {
    /**
     * Started once for the class and stopped after it, so users added by one test stay on the
     * server for the tests that follow.
     */
    private static PublisherServer server;

    @BeforeClass
    public static void startServer() {
        server = PublisherServer.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Each tap sleeps 550 ms first to get past the windows' 500 ms repeat-tap guard, so a login
     * costs over half a second.
     */
    private static void login(String name, String pwd) throws Exception {
        type("txt_account", name);
        type("txt_password", pwd);
        tap("btn_login");
    }

    @Test
    public void resetsThePasswordWithTheCodeSentToTheBoundPhone() throws Exception {
        AccountGame game = new AccountGame();
        // The bound phone must appear in the verification title, and the server files the sent
        // codes under it for lastCode.
        server.addUser("forget01", "old123", "13912340011");
        LoginTwoActivity.createAndShow(game.activity);
        tap("txt_fogret_pwd");
        type("edt_account", "forget01");
        tap("btn_next");
        // view searches the shown dialogs from the top down, so this waits until the next window
        // holds forget_title.
        Screens.waitFor(() -> view("forget_title") != null);
        assertEquals("通过13912340011进行安全验证", ((TextView) view("forget_title")).getText().toString());
        click("btn_pic_code_img");
        waitForToast("验证码已发送");

        // A wrong code goes in first to prove confirm rejects it with a toast and stays on the
        // same window; the real code then comes from the server.
        type("edt_pic_code", "000000");
        click("btn_confirm");
        waitForToast("验证码错误");
        type("edt_pic_code", server.lastCode("13912340011"));
        click("btn_confirm");
        Screens.waitFor(() -> view("edit_pwd") != null);
        assertEquals("forget01", ((TextView) view("account")).getText().toString());

        type("edit_pwd", "new456");
        // The two passwords differ only in the last digit, so confirm must refuse them with a
        // toast before the matching pair is entered.
        type("edit_pwd_again", "new457");
        click("btn_confirm");
        waitForToast("两次输入的密码不一致");
        type("edit_pwd_again", "new456");
        click("btn_confirm");
        // The password window closing marks the reset as done; the confirm after it is on
        // whichever window is then on top.
        Screens.waitFor(() -> view("edit_pwd") == null);
        click("btn_confirm");

        // The old password must now fail. The wait for btn_login makes sure the login window is
        // back before the second try.
        login("forget01", "old123");
        waitForToast("账号或密码错误");
        Screens.waitFor(() -> view("btn_login") != null);
        login("forget01", "new456");
        // The exact list asserted below also proves that the failed attempt told the game nothing.
        game.waitToHear(1);
        assertEquals("[login forget01]", game.heard.toString());
    }

    /** The picture-code check and the phone step send the account, not a test name or a label. */
    @Test
    public void captchaCheckAndPhoneStepSendTheAccount() throws Exception {
        AccountGame game = new AccountGame();
        server.addUser("forget02", "old123", "13912340012");
        // Each reply appends one entry: the telephone on success (empty when the response has no
        // user) or "fail" plus the code. Waiting on the list size keeps the steps in order.
        final List<String> answers = new ArrayList<>();
        final ParseResultCallBack answer = new ParseResultCallBack() {
            public void success(Response response) { answers.add(response.getUserInfo() == null ? "" : response.getUserInfo().getTelephone()); }
            public void fail(int code, String msg) { answers.add("fail " + code); }
        };
        ForgetPswManager.getInstance().getPicCode(answer);
        Screens.waitFor(() -> answers.size() == 1);
        // Looks up the captcha the server issued for the key that getPicCode's request sent, so
        // the check below uses the right answer.
        String captcha = server.lastCaptcha(server.lastRequest("user-sdk/road7/user/captcha/mobile/get").get("key"));
        // The first argument is null; a success must answer with the account's bound phone, which
        // is checked at index 1.
        ForgetPswManager.getInstance().checkPicVerifyCode(null, "forget02", captcha, answer);
        Screens.waitFor(() -> answers.size() == 2);
        assertEquals("13912340012", answers.get(1));

        // Opens the phone step directly with the phone the earlier step returned, then sends the
        // code and a new password.
        new ForgetFindNextActivity(game.activity, "13912340012").show();
        click("btn_get_verify");
        waitForToast("验证码已发送");
        type("edt_verify_code", server.lastCode("13912340012"));
        type("edt_password_phone", "new789");
        click("btn_confirm");
        waitForToast("密码重置成功");
        // A successful login with new789 shows the reset reached the server.
        login("forget02", "new789");
        game.waitToHear(1);
    }

    /** The code checks built with the code alone send that code. */
    @Test
    public void codeChecksBuiltWithTheCodeAloneSendIt() throws Exception {
        AccountGame game = new AccountGame();
        final List<String> answers = new ArrayList<>();
        final ParseResultCallBack answer = new ParseResultCallBack() {
            public void success(Response response) { answers.add("ok"); }
            public void fail(int code, String msg) { answers.add("fail " + code); }
        };
        // Built with the code alone. netWork sends it and answers through the callback; only the
        // sent field is asserted, not whether the answer is ok or fail.
        CheckVerifyCode check = new CheckVerifyCode("123456");
        check.setCallBack(answer);
        check.netWork();
        CheckPicVerifyCode picCheck = new CheckPicVerifyCode(game.activity, "4321");
        picCheck.setCallBack(answer);
        picCheck.netWork();
        // Waits for both answers, so both requests have reached the server before their fields are
        // read.
        Screens.waitFor(() -> answers.size() == 2);
        assertEquals("123456", server.lastRequest("user-sdk/road7/user/password/forget/code/check").get("code"));
        assertEquals("4321", server.lastRequest("user-sdk/road7/user/captcha/check").get("captcha"));
    }
}
