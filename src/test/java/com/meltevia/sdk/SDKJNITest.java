/*
 * Drives the SDK through SDKJNI's native entry points under Robolectric and checks the results in
 * the native library's log file. setUp records the log's length as a mark, and printed and
 * waitForNative read only past it, so output from earlier tests is ignored. logIn chains engine
 * start, init and a typed login, then moves the mark past its own loginSuccess so the caller's
 * next wait sees only new calls.
 */
package com.meltevia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AccountGame.click;
import static testsupport.AccountGame.tap;
import static testsupport.AccountGame.type;
import static testsupport.AccountGame.view;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Looper;

import com.meltevia.example.EngineActivity;
import com.meltevia.integrate.core.SdkManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.time.Period;

import testsupport.GameHost;
import testsupport.Screens;

/** The native engine's path: the example engine Activity, SDKJNI and the qianqisdk stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SDKJNITest {
    /**
     * The environment variable must be set, because File rejects a null path and the test class
     * cannot be constructed without it.
     */
    private final File nativeLog = new File(System.getenv("QIANQISDK_LOG"));
    /**
     * Byte offset into the log where this test's output begins; tests move it forward before a
     * step whose callback name has already been printed.
     */
    private long mark;

    @Before
    public void setUp() {
        GameHost.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // File.length gives 0 for a missing log, so a log first created during the test is read
        // from its start.
        mark = nativeLog.length();
    }

    /** What the stand-in library printed since the test began. */
    private String printed() throws Exception {
        // A log that does not exist yet reads as nothing printed, so waiting callers keep polling.
        if (!nativeLog.exists()) {
            return "";
        }
        byte[] all = Files.readAllBytes(nativeLog.toPath());
        return new String(all, (int) mark, all.length - (int) mark, StandardCharsets.UTF_8);
    }

    private String waitForNative(final String name) throws Exception {
        Screens.waitFor(() -> printed().contains(name + "("));
        String line = printed().substring(printed().indexOf(name + "("));
        // Returns the text between the first "name(" after the mark and the next ")\n", so a JSON
        // argument may contain parentheses: "loginSuccess({...})\n" yields "{...}" and
        // "initFinish()\n" yields "". Only the first match counts, which is why a repeated call
        // needs the mark moved first.
        return line.substring(name.length() + 1, line.indexOf(")\n"));
    }

    @Test
    public void startLoadsTheLibraryAndHandsTheActivityToTheSdk() throws Exception {
        // setup runs create, start and resume; during these the engine Activity is expected to
        // load the library, which prints "start()", and to register itself with SdkManager.
        EngineActivity engine = Robolectric.buildActivity(EngineActivity.class).setup().get();
        assertTrue(printed().contains("start()"));
        assertEquals(engine, SdkManager.getInstance().getActivity());
    }

    @Test
    public void initReachesTheServerAndReportsInitFinish() throws Exception {
        Robolectric.buildActivity(EngineActivity.class).setup();
        SDKJNI.initSDK();
        waitForNative("initFinish");
        assertNotNull(GameHost.server().lastRequest("config-sdk/road7/config/init"));
    }

    /** The engine starts, inits and shows the login window; the player logs in as name. Returns the login. */
    private String logIn(String name) throws Exception {
        Robolectric.buildActivity(EngineActivity.class).setup();
        SDKJNI.initSDK();
        waitForNative("initFinish");
        // The account must exist on the server before the typed login can succeed.
        GameHost.server().addUser(name, "secret1", "");
        SDKJNI.showLogin(0);
        Screens.waitFor(() -> view("btn_login") != null && view("btn_login").isShown());
        type("txt_account", name);
        type("txt_password", "secret1");
        tap("btn_login");
        String login = waitForNative("loginSuccess");
        // Moves past this loginSuccess so that a later waitForNative("loginSuccess") matches a new
        // call, not this one.
        mark = nativeLog.length();
        return login;
    }

    @Test
    public void autoLoginWithAStoredAccountReportsTheLogin() throws Exception {
        String first = logIn("engine01");
        SDKJNI.autoLogin();
        JSONObject login = new JSONObject(waitForNative("loginSuccess"));
        // Auto-login of the stored account must report the same user as the typed login.
        assertEquals(new JSONObject(first).getString("userId"), login.getString("userId"));
        assertEquals("1001", login.getString("appId"));
    }

    @Test
    public void anEnginePayOpensThePayWindowAndItsResultReachesTheEngine() throws Exception {
        logIn("engine02");
        SDKJNI.pay("{serverId:'s1',serverName:'一区',platformServerId:'p1',roleId:'r1',roleName:'关羽',roleLevel:'12',"
                + "vipLevel:2,orderId:'e1',productId:'gold_6',channelProductId:'c1',productName:'元宝',productDesc:'元宝',"
                + "money:'6',showCoin:60,gameExInfo:'',count:1,coinType:'CNY',virtualCoinType:'元宝'}", "");
        Screens.waitFor(() -> view("pay_rv") != null);
        assertEquals("r1", GameHost.server().lastRequest("order-abstract/abstract/order/add/v1").get("roleId"));
        // Closing the pay window without paying is expected to reach the engine as payFail,
        // carrying the message checked next.
        Screens.tap(view("layout_close"));
        assertEquals("支付失败", waitForNative("payFail"));
        // the pay guard clears itself 2 s after a payment starts; later tests pay again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void realNameFromTheEngineReportsCancelARefusedIdAndTheAge() throws Exception {
        logIn("engine03");
        Thread.sleep(550); // a second window within 500 ms of the login tap is taken for a double click
        SDKJNI.openVerify("");
        click("vertify_cancel");
        assertEquals("{\"code\":0,\"msg\":\"user cancel\"}", waitForNative("openVerifyCallback"));

        Thread.sleep(550);
        SDKJNI.openVerify("");
        type("vertify_name", "张三");
        // Two IDs are tried in turn. The first is expected to be refused with code 0. The second
        // is expected to be accepted with code 200 and an age counted in whole years from the
        // birth date in the code to today, so the expectation stays right as time passes.
        String[][] tries = {{"110105491231002", "{\"code\":0,\"msg\":\"身份信息有误\"}"}, {"11010519491231002X",
                "{\"code\":200,\"msg\":\"{\\\"verified\\\":200,\\\"isAdult\\\":0,\\\"age\\\":"
                + Period.between(LocalDate.of(1949, 12, 31), LocalDate.now()).getYears() + "}\"}"}};
        for (String[] attempt : tries) {
            // The mark is reset each round so the wait sees this attempt's callback, not the
            // cancel or the previous try.
            mark = nativeLog.length();
            type("vertify_sfz", attempt[0]);
            click("vertify_confirm");
            // Confirming opens an alert dialog; its positive button is pressed, and only then is
            // the callback awaited.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertEquals(attempt[1], waitForNative("openVerifyCallback"));
        }
    }
}
