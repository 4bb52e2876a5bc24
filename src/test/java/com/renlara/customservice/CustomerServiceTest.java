/*
 * Tests the customer service web pages: the app's page, opened by the game's setRegisterAccount
 * call, and the library's page, fed by its own WebViewHelper. pageFinished fires the
 * WebViewClient's page-finished hook and returns the script the page ran; each test strips the
 * callJS wrapper from it to read the JSON that was sent. linkGetsTheData replays a link through
 * the client to see whether the data is sent again, and askedAtOnce races two threads on each
 * helper's getInstance.
 */
package com.renlara.customservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import com.meltevia.integrate.bean.CustomerServiceParam;
import com.renlara.SDKFunctionHelper;
import com.renlara.customservice.ui.WebViewActivity;
import com.renlara.customservice.util.WebViewHelper;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Base64;
import java.util.function.Supplier;

import testsupport.GameHost;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {
    /**
     * The tail of a role JSON object, without its opening brace; callers prepend "{" and their own
     * first field, as in {"type":"0", followed by this.
     */
    private static final String ROLE = "\"serverId\":\"s1\",\"roleId\":\"r1\",\"roleName\":\"勇者\",\"roleLevel\":\"12\",\"vipLevel\":3}";

    /** What the page's callJS received, after the page has finished loading. */
    private static String pageFinished(WebView web) {
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    /** The player follows a link on the page to url: whether that page got the data again. */
    private static boolean linkGetsTheData(WebView web, String url) {
        // A new evaluation is detected by its callback object: if the same callback (or null both
        // times) is last afterwards, the page counts as not having received the data.
        ValueCallback<String> before = shadowOf(web).getLastEvaluatedJavascriptCallback();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        pageFinished(web);
        return shadowOf(web).getLastEvaluatedJavascriptCallback() != before;
    }

    /** Two threads ask for a holder while none exists; both reach its lock before either makes one. */
    private static Object[] askedAtOnce(Class<?> holder, Supplier<Object> ask) throws Exception {
        Field instance = holder.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clears the private static instance so both threads find none and race to create it.
        instance.set(null, null);
        Object[] got = new Object[2];
        Thread[] threads = new Thread[2];
        // Holding the holder class's monitor makes each thread block at getInstance's lock.
        // getInstance must lock on this class; otherwise a thread never reaches BLOCKED and the
        // wait loop below never ends.
        synchronized (holder) {
            for (int i = 0; i < 2; i++) {
                final int n = i;
                threads[i] = new Thread(() -> got[n] = ask.get());
                threads[i].start();
            }
            for (Thread t : threads) {
                while (t.getState() != Thread.State.BLOCKED) {
                    Thread.sleep(1);
                }
            }
        }
        // Once the lock is released both threads finish, and join makes the results they wrote
        // visible here.
        for (Thread t : threads) {
            t.join();
        }
        return got;
    }

    @Test
    public void gameOpensTheServicePageWithItsRoleOrGetsTheOfficialUrl() throws Exception {
        GameHost host = GameHost.start();
        host.logIn("service01");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // A plain text argument rather than role JSON must not open any page.
        host.callGame("setRegisterAccount", "客服");
        Screens.idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        host.callGame("setRegisterAccount", "{\"type\":\"0\"," + ROLE);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Robolectric only records the started Intent, so the activity is built from it here.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        assertEquals("客服中心", ((TextView) page.findViewById(R.id.txt_title)).getText().toString());
        WebView web = page.findViewById(R.id.webview);
        assertEquals("http://127.0.0.1:18080/cs.html", shadowOf(web).getLastLoadedUrl());
        String js = pageFinished(web);
        // The script has the form javascript:callJS('{...}'); dropping the prefix and the closing
        // "')" leaves the JSON.
        JSONObject sent = new JSONObject(js.substring("javascript:callJS('".length(), js.length() - 2));
        assertEquals(String.valueOf(SDKFunctionHelper.getInstance().getResponse().getUserInfo().getUserId()), sent.getString("userId"));
        // gameZoneId is expected to carry the role's serverId.
        assertEquals("1001 r1 勇者 12 0 s1", sent.getString("appId") + " " + sent.getString("roleId") + " " + sent.getString("roleName")
                + " " + sent.getString("level") + " " + sent.getString("vipLevel") + " " + sent.getString("gameZoneId"));
        // A link on the service page's own host gets the data again; a link to another host does
        // not.
        assertTrue(linkGetsTheData(web, "http://127.0.0.1:18080/cs.html?page=2"));
        assertFalse(linkGetsTheData(web, "http://forum.example.com/thread/1"));

        host.callGame("setRegisterAccount", "{\"type\":\"1\"," + ROLE);
        String prefix = "openCustomerService -- type=1--errorCode=0--errorMsg=http://127.0.0.1:18080/official.html?p=";
        // For type 1 no page opens; the official URL is logged under TAG instead, with the role
        // data Base64-encoded after p=. waitFor polls until that log line appears.
        Screens.waitFor(() -> ShadowLog.getLogsForTag("TAG").stream().anyMatch(l -> l.msg.startsWith(prefix)));
        String told = ShadowLog.getLogsForTag("TAG").stream().filter(l -> l.msg.startsWith(prefix)).findFirst().get().msg;
        // The MIME decoder tolerates line breaks in the encoded text.
        JSONObject data = new JSONObject(new String(Base64.getMimeDecoder().decode(told.substring(prefix.length())), "UTF-8"));
        assertEquals("s1 r1 勇者 android", data.getString("gameZoneId") + " " + data.getString("roleId") + " "
                + data.getString("roleName") + " " + data.getString("os"));
        assertTrue(data.getString("sdkToken").length() > 0);
    }

    @Test
    public void libraryPageLoadsTheConfiguredUrlAndSendsTheHeldParam() throws Exception {
        com.renlara.library.WebViewHelper.getInstance(RuntimeEnvironment.getApplication())
                .setCustomerServiceParam(CustomerServiceParam.parse("{\"userId\":\"u7\"," + ROLE));
        com.renlara.library.WebViewActivity page = Robolectric.buildActivity(com.renlara.library.WebViewActivity.class).setup().get();
        WebView web = page.findViewById(com.renlara.library.R.id.webview);
        assertEquals("http://127.0.0.1:18080/cs.html", shadowOf(web).getLastLoadedUrl());
        String js = pageFinished(web);
        // The library page passes a quoted JSON string to callJS, so only the trailing ")" is
        // dropped. JSONTokener reads the argument as a string literal, and that string is then
        // parsed as an object.
        JSONObject sent = new JSONObject((String) new JSONTokener(js.substring("javascript:callJS(".length(), js.length() - 1)).nextValue());
        // This page is expected to report appId 30000, unlike the app page's 1001, together with
        // the held param's userId.
        assertEquals("30000 u7 r1 12 3", sent.getString("appId") + " " + sent.getString("userId") + " " + sent.getString("roleId")
                + " " + sent.getString("level") + " " + sent.getString("vipLevel"));
        assertFalse(linkGetsTheData(web, "http://forum.example.com/thread/1"));
    }

    @Test
    public void servicePageRestoredWithoutARoleOpensNotLoggedIn() throws Exception {
        GameHost.start();
        WebViewHelper.getInstance(RuntimeEnvironment.getApplication()).setRoleBean(null); // a restarted process holds no role
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        String js = pageFinished(page.findViewById(R.id.webview));
        JSONObject sent = new JSONObject(js.substring("javascript:callJS('".length(), js.length() - 2));
        // With no role held, the user and role ids are empty, which leaves two spaces after the
        // appId.
        assertEquals("1001  ", sent.getString("appId") + " " + sent.getString("userId") + " " + sent.getString("roleId"));
    }

    @Test
    public void holdersAskedForAtOnceAreOne() throws Exception {
        Object[] role = askedAtOnce(WebViewHelper.class, () -> WebViewHelper.getInstance(RuntimeEnvironment.getApplication()));
        assertSame(role[0], role[1]);
        Object[] param = askedAtOnce(com.renlara.library.WebViewHelper.class,
                () -> com.renlara.library.WebViewHelper.getInstance(RuntimeEnvironment.getApplication()));
        assertSame(param[0], param[1]);
    }
}
