/*
 * Tests the personal center that a logged-in game opens: binding and unbinding a phone, real-name
 * verification, the third-party bind list with the server up and with it down, and switching
 * account. Each UI test opens the center through openCenter and ends by closing it through
 * assertGameTold. That helper reads the report sent to the game from ShadowLog lines tagged TAG.
 * Tests that call operators directly share the answer callback and the answers list.
 */
package com.renlara.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.localbeans.UserInfo;
import com.renlara.manager.Response;
import com.renlara.sdk.account.db.UserDBManager;
import com.renlara.sdk.account.helper.GetValidateHelper;
import com.renlara.sdk.account.operator.BindContact;
import com.renlara.sdk.account.operator.GetValidateCode;
import com.renlara.sdk.account.operator.QueryBindThirdParty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import testsupport.GameHost;
import testsupport.LoggedInGame;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {
    /**
     * Filled by the answer callback, in arrival order, with "ok" or "fail" plus the code.
     */
    private final List<String> answers = new ArrayList<>();
    private final ParseResultCallBack answer = new ParseResultCallBack() {
        public void success(Response response) { answers.add("ok"); }
        public void fail(int code, String msg) { answers.add("fail " + code); }
    };

    /** The game opens the personal center with its "setGameCreateRole" handler. */
    private static GameHost openCenter(String name) throws Exception {
        GameHost host = LoggedInGame.start(name);
        // The game's setGameCreateRole handler, called with an empty message, opens the center;
        // idle lets it show before the title is checked.
        host.callGame("setGameCreateRole", "");
        Screens.idle();
        assertEquals("个人中心", title());
        return host;
    }

    private static String title() {
        return ((TextView) view("txt_title")).getText().toString();
    }

    /** What the game's personal-center callback was told when the center closed. */
    private static void assertGameTold(String text) throws Exception {
        click("layout_close");
        // Waits for any openPersonalCenter log line, so the close has been reported, then requires
        // one that matches the full expected text.
        Screens.waitFor(() -> ShadowLog.getLogsForTag("TAG").stream().anyMatch(l -> l.msg.startsWith("openPersonalCenter")));
        assertTrue(ShadowLog.getLogsForTag("TAG").stream().anyMatch(l -> l.msg.equals("openPersonalCenter " + text)));
    }

    @Test
    public void bindsPhoneWithTheSmsCodeAndTellsTheGameOnClose() throws Exception {
        openCenter("center01");
        click("btn_bind_phone");
        assertEquals("绑定手机", title());
        type("edt_account", "13912340001");
        click("btn_get_verify");
        waitForToast("验证码已发送");

        // A wrong code first, which must be refused before the real one is sent.
        type("edt_verify", "000000");
        tap("btn_register");
        waitForToast("验证码错误");

        type("edt_verify", GameHost.server().lastCode("13912340001"));
        tap("btn_register");
        waitForToast("手机绑定成功");
        assertEquals("个人中心", title());
        // After a phone bind, closing the center reports code 3 with the phone as the message.
        assertGameTold("code=3--msg=13912340001");

        // Unbinding the phone with a new code clears it from the cached and the stored user.
        UserInfo user = SDKFunctionHelper.getInstance().getResponse().getUserInfo();
        // Asks for a fresh code to the same phone; waiting for the answer makes sure lastCode
        // returns the new code for the unbind.
        GetValidateHelper.getInstance().getCode2("13912340001", GetValidateCode.Type.PHONE, 3, user.getUserName(), answer);
        Screens.waitFor(() -> answers.size() == 1);
        // Built with the phone and its new code, and null as the last argument. Success must clear
        // the telephone in both the cached Response and the stored user row.
        BindContact unbind = new BindContact(user, "13912340001", GameHost.server().lastCode("13912340001"), null);
        unbind.setCallBack(answer);
        unbind.netWork();
        Screens.waitFor(() -> answers.size() == 2);
        assertEquals("[ok, ok]", answers.toString());
        assertEquals("", SDKFunctionHelper.getInstance().getResponse().getUserInfo().getTelephone());
        assertEquals("", UserDBManager.getInstance(RuntimeEnvironment.getApplication()).queryUser(user.getUserId()).getTelephone());
    }

    /** A 200 reply without error_msg is a success; a reply that is not JSON is a failure. */
    @Test
    public void codeAndBindListRepliesAnswerTheCaller() throws Exception {
        // Only the started app is needed: replies are fed straight to onComplete, with no request
        // made.
        GameHost.start();
        GetValidateCode code = new GetValidateCode("13912340006", GetValidateCode.Type.PHONE, 3, "center06");
        code.setCallBack(answer);
        code.onComplete("{\"code\":200}");
        QueryBindThirdParty query = new QueryBindThirdParty(new UserInfo());
        query.setCallBack(answer);
        query.onComplete("{\"code\":200,\"data\":[]}");
        // A body that is not JSON must answer fail with 111111.
        query.onComplete("<html>Bad Gateway</html>");
        // Waits for three answers, since the callbacks may arrive after onComplete returns.
        Screens.waitFor(() -> answers.size() == 3);
        assertEquals("[ok, ok, fail 111111]", answers.toString());
    }

    @Test
    public void realNameInsideTheCenterTellsTheGameTheAge() throws Exception {
        openCenter("center02");
        click("btn_vertify");
        assertEquals("实名认证", title());
        type("vertify_name", "张三");
        type("vertify_sfz", "11010519491231002X");
        click("vertify_confirm");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("实名认证成功");
        assertEquals("个人中心", title());
        // The expected age comes from the cached user after the success toast, so the test does
        // not compute it.
        int age = SDKFunctionHelper.getInstance().getResponse().getUserInfo().getAge();
        assertGameTold("code=0--msg={\"verified\":200,\"isAdult\":0,\"age\":" + age + "}");
    }

    @Test
    public void bindListShowsTheServersBinds() throws Exception {
        openCenter("center03");
        // Adds one third-party bind for this user on the server with a raw form POST before the
        // list opens; reading the response waits for the server to finish.
        HttpURLConnection bind = (HttpURLConnection) new URL(
                "http://127.0.0.1:18080/user-sdk/road7/user/thirdparty/bind").openConnection();
        bind.setDoOutput(true);
        bind.getOutputStream().write(("operatorType=1&accountType=3&thirdPartyId=wx01&userId="
                + SDKFunctionHelper.getInstance().getResponse().getUserInfo().getUserId()).getBytes());
        bind.getInputStream().close();
        click("btn_bind_account");
        assertEquals("账号绑定", title());
        final ListView list = view("lv_bind");
        Screens.waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        // Builds the first row and finds btn_bind_status by resource name.
        Button status = (Button) list.getAdapter().getView(0, null, list).findViewById(
                list.getResources().getIdentifier("btn_bind_status", "id", list.getContext().getPackageName()));
        assertEquals("已绑定", status.getText().toString());
        click("layout_back");
        assertEquals("个人中心", title());
        // Leaving the bind list with nothing changed reports code -1 when the center closes.
        assertGameTold("code=-1--msg=account no change");
    }

    @Test
    public void bindListWithTheServerUnreachableOffersARetry() throws Exception {
        openCenter("center05");
        // With the server stopped, the bind-list request fails and the window must end its text
        // with a retry question.
        GameHost.server().stop();
        try {
            click("btn_bind_account");
            Screens.waitFor(() -> GameHost.windowTexts().stream().anyMatch(t -> t.endsWith("\r\n是否重试？")));
        } finally {
            // server() starts the server again even if the wait throws, so later tests find it
            // running.
            GameHost.server();
        }
    }

    @Test
    public void switchAccountRestartsTheGamesLoginOnTheLoginWindow() throws Exception {
        GameHost host = openCenter("center04");
        click("btn_switch_account");
        // Switch account sends QimiW_SDK_loginRestart to the game, and the game's next login call
        // must show the login window.
        Screens.waitFor(() -> host.launcher().sentToGame.containsKey("QimiW_SDK_loginRestart"));
        host.callGame("login", "");
        Screens.waitFor(() -> view("btn_login") != null && view("btn_login").isShown());
    }
}
