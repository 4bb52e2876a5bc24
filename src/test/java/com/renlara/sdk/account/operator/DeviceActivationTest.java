/*
 * Checks the device-activation report made when the app starts. The request to the server must
 * carry the app and game ids. Once the flag boolean in the live_account preferences is set, a
 * second init must send nothing, and the platform application must set the same flag when it is
 * the running app.
 */
package com.renlara.sdk.account.operator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.renlara.sdk.account.Road7SDKPlatformApplication;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import testsupport.GameHost;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class DeviceActivationTest {
    private static final String ACTIVATION = "extend-sdk/road7/report/device/activation";

    /**
     * Starts the server for the class, so the activation request made at app start has somewhere
     * to go.
     */
    @BeforeClass
    public static void startServerBeforeTheApp() {
        GameHost.server();
    }

    @Test
    public void appStartActivatesTheDeviceOncePerInstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("live_account", Context.MODE_PRIVATE);
        // The flag is the mark that activation succeeded; waiting for it also waits for the
        // request.
        Screens.waitFor(() -> prefs.getBoolean("flag", false));
        Map<String, String> sent = GameHost.server().lastRequest(ACTIVATION);
        // Both the form field appId and game_id inside the JSON report field must be 1001.
        assertEquals("1001 1001", sent.get("appId") + " " + new JSONObject(sent.get("report")).getString("game_id"));

        // Clears the recorded requests so any new activation request would show; with the flag
        // set, init must send none.
        GameHost.server().requests.clear();
        Road7SDKPlatformApplication.getInstance().init(app);
        // The sleep and the idle give a background request time to arrive before asserting that
        // none did.
        Thread.sleep(300);
        Screens.idle();
        assertNull(GameHost.server().lastRequest(ACTIVATION));
    }

    /** As the app's application, the platform activates the device and reads the mark through its instance. */
    @Test
    @Config(application = Road7SDKPlatformApplication.class)
    public void platformApplicationActivatesAndIsTheRunningApplication() throws Exception {
        // Reads the preferences through the platform's own instance, which must be the running
        // application under this Config.
        SharedPreferences prefs = Road7SDKPlatformApplication.getInstance()
                .getSharedPreferences("live_account", Context.MODE_PRIVATE);
        Screens.waitFor(() -> prefs.getBoolean("flag", false));
    }
}
