/*
 * Covers the game activity's start: SDK init and loading the runtime, an init the server refuses,
 * the two exit windows opened by the back key, config data, permission answers and the end of the
 * lifecycle. Tests share the server held by GameHost, so a test that changes it puts it back.
 */
package com.renlara.lzsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renlara.SDKFunctionHelper;
import com.renlara.netbeans.InitConfigBean;
import com.renlara.ui.AdExitActivity;
import com.renlara.util.PermissionUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testsupport.GameHost;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    @Test
    public void startInitsTheSdkThenLoadsTheRuntimeWithTheGameHandlers() throws Exception {
        // Cleared so the init request found below comes from this start.
        GameHost.server().requests.clear();
        GameHost host = GameHost.start();
        assertNotNull(GameHost.server().lastRequest("config-sdk/road7/config/init"));
        assertTrue(host.launcher().runtimeStarted);
        // The handler names and their order must match exactly.
        assertEquals("[login, setGameOnlinePay, setGameUpdateLevel, setRegisterAccount, setGameCreateRole]",
                host.launcher().handlers.keySet().toString());
    }

    @Test
    public void initTheServerRefusesLeavesTheRuntimeUnloaded() throws Exception {
        // Without app 1001 on the server, init is refused and the runtime must not load; the
        // finally block restores the app for later tests.
        GameHost.server().apps.remove("1001");
        try {
            GameHost host = GameHost.open();
            Screens.waitFor(() -> ShadowLog.getLogsForTag("TAG").stream().anyMatch(l -> "初始化失败".equals(l.msg)));
            assertNull(host.launcher().runtimeToken);
        } finally {
            GameHost.server().apps.add("1001");
        }
    }

    @Test
    public void backKeyOpensTheExitDialog() throws Exception {
        GameHost host = GameHost.start();
        host.activity.onBackPressed();
        Screens.idle();
        assertEquals("确定要退出游戏吗？", ((TextView) Screens.view("txt_describe")).getText().toString());
    }

    @Test
    public void backKeyOpensTheAdExitWindowByThePauseFlag() throws Exception {
        GameHost host = GameHost.start();
        // isHasPause "true" picks the ad exit window; "false" gives the plain one, even with
        // isHasLogin "true".
        assertTrue(backKeyOpensAdExit(host, "{\"isHasPause\":\"true\"}"));
        assertFalse(backKeyOpensAdExit(host, "{\"isHasPause\":\"false\",\"isHasLogin\":\"true\"}"));
    }

    /** Presses back with these init messages from the server; whether the ad exit window opened. */
    private static boolean backKeyOpensAdExit(GameHost host, String messages) {
        // Replaces the init messages the server sent, so the back key reads these instead.
        SDKFunctionHelper.getInstance().getResponse().setInitConfigBean(
                new Gson().fromJson("{\"messages\":" + messages + "}", InitConfigBean.class));
        host.activity.onBackPressed();
        Screens.idle();
        // The ad exit window is recognised by AdExitActivity being the confirm button's click
        // listener.
        boolean adExit = shadowOf((Button) Screens.view("btn_confirm")).getOnClickListener() instanceof AdExitActivity;
        // Dismissed so the next press opens a new window.
        Screens.window().dismiss();
        return adExit;
    }

    @Test
    public void configDataIsJsonAndLifecycleCallsReachTheSdk() throws Exception {
        GameHost host = GameHost.start();
        JSONObject config = new JSONObject(host.activity.doGetConfigData());
        assertEquals("1001", config.getString("appId"));
        assertEquals("http://127.0.0.1:18080/", config.getString("gameUrl"));

        final List<Boolean> granted = new ArrayList<>();
        PermissionUtils.getInstance().requestPermission(host.activity, new String[]{Manifest.permission.CAMERA}, granted::add);
        GameHost.answerPermissions(host.activity, PackageManager.PERMISSION_GRANTED);
        PermissionUtils.getInstance().requestPermission(host.activity, new String[]{Manifest.permission.CAMERA}, granted::add);
        // An answer with no results counts as a refusal, so the second request reports false.
        GameHost.answerPermissions(host.activity); // cancelled
        assertEquals(Arrays.asList(true, false), granted);

        SDKFunctionHelper sdk = SDKFunctionHelper.getInstance();
        host.controller.pause().stop().destroy();
        // Destroying the activity is expected to drop the SDK singleton, so getInstance then
        // returns a new object.
        assertNotSame(sdk, SDKFunctionHelper.getInstance());
    }
}
