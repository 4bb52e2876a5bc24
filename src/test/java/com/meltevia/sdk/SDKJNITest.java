package com.meltevia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AccountGame.tap;
import static testsupport.AccountGame.type;
import static testsupport.AccountGame.view;

import android.Manifest;

import com.meltevia.example.EngineActivity;
import com.meltevia.integrate.core.SdkManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import testsupport.GameHost;
import testsupport.Screens;

/** The native engine's path: the example engine Activity, SDKJNI and the qianqisdk stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SDKJNITest {
    private final File nativeLog = new File(System.getenv("QIANQISDK_LOG"));
    private long mark;

    @Before
    public void setUp() {
        GameHost.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        mark = nativeLog.length();
    }

    /** What the stand-in library printed since the test began. */
    private String printed() throws Exception {
        if (!nativeLog.exists()) {
            return "";
        }
        byte[] all = Files.readAllBytes(nativeLog.toPath());
        return new String(all, (int) mark, all.length - (int) mark, StandardCharsets.UTF_8);
    }

    private String waitForNative(final String name) throws Exception {
        Screens.waitFor(() -> printed().contains(name + "("));
        String line = printed().substring(printed().indexOf(name + "("));
        return line.substring(name.length() + 1, line.indexOf(")\n"));
    }

    @Test
    public void startLoadsTheLibraryAndHandsTheActivityToTheSdk() throws Exception {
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

    @Test
    public void autoLoginWithAStoredAccountReportsTheLogin() throws Exception {
        Robolectric.buildActivity(EngineActivity.class).setup();
        SDKJNI.initSDK();
        waitForNative("initFinish");
        GameHost.server().addUser("engine01", "secret1", "");
        SDKJNI.showLogin(0);
        Screens.waitFor(() -> view("btn_login") != null && view("btn_login").isShown());
        type("txt_account", "engine01");
        type("txt_password", "secret1");
        tap("btn_login");
        String first = waitForNative("loginSuccess");

        mark = nativeLog.length();
        SDKJNI.autoLogin();
        JSONObject login = new JSONObject(waitForNative("loginSuccess"));
        assertEquals(new JSONObject(first).getString("userId"), login.getString("userId"));
        assertEquals("1001", login.getString("appId"));
    }
}
