/*
 * Checks that the game's setGameUpdateLevel events reach the SDK's role submit endpoint and
 * Adjust, and that UploadData posts the logged-in user. Each test starts the game host and logs in
 * through it; event builds the event JSON with a chosen code and level.
 */
package com.renlara.gameEvent;

import static org.junit.Assert.assertEquals;

import com.adjust.sdk.Adjust;
import com.renlara.SDKFunctionHelper;
import com.renlara.netOperator.UploadData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import testsupport.GameHost;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class GameEventTest {
    private static final String SUBMIT = "extend-sdk/road7/game/roleinfo/submit";
    private static final String UPLOAD = "extend-sdk/road7/extend/gameuserid/log";

    /**
     * The role fields are fixed; only code and roleLevel vary, and an empty level is sent as an
     * empty string.
     */
    private static String event(int code, String level) {
        return "{\"code\":" + code + ",\"serverId\":\"s1\",\"roleId\":\"r1\",\"roleName\":\"勇者\",\"roleLevel\":\"" + level
                + "\",\"vipLevel\":3,\"loading\":\"50\"}";
    }

    @Test
    public void roleEventsOfTheGameReachTheServer() throws Exception {
        GameHost host = GameHost.start();
        JSONObject login = host.logIn("events01");
        // Pairs an event code with the type the submit request must carry; for example, code 1024
        // is expected as type 1.
        for (int[] codeAndType : new int[][]{{1040, 0}, {1024, 1}, {1042, 2}, {1061, 7}}) {
            // Clearing first makes lastRequest wait for this event's submit, not the previous one.
            GameHost.server().requests.clear();
            host.callGame("setGameUpdateLevel", event(codeAndType[0], "10"));
            Screens.waitFor(() -> GameHost.server().lastRequest(SUBMIT) != null);
            Map<String, String> sent = GameHost.server().lastRequest(SUBMIT);
            // gameUserId must be the login's userId.
            assertEquals(codeAndType[1] + " " + login.getString("userId") + " r1 勇者 10 3 s1", sent.get("type") + " " + sent.get("gameUserId") + " "
                    + sent.get("roleId") + " " + sent.get("roleName") + " " + sent.get("level") + " " + sent.get("vipLevel")
                    + " " + sent.get("gameZoneId"));
        }
    }

    @Test
    public void userRecordUploadSendsTheUserUnderItsKey() throws Exception {
        GameHost host = GameHost.start();
        host.logIn("events03");
        GameHost.server().requests.clear();
        new UploadData(SDKFunctionHelper.getInstance().getResponse().getUserInfo(), 0).netWork();
        Screens.waitFor(() -> GameHost.server().lastRequest(UPLOAD) != null);
        // params is a JSON string whose userInfo field is itself JSON text, so it is parsed twice.
        JSONObject sent = new JSONObject(GameHost.server().lastRequest(UPLOAD).get("params"));
        assertEquals("events03", new JSONObject(sent.getString("userInfo")).getString("userName"));
    }

    @Test
    public void loadingRoleAndLevelEventsReachAdjustWithTheirTokens() throws Exception {
        GameHost host = GameHost.start();
        assertEquals("standin production", Adjust.config.appToken + " " + Adjust.config.environment);
        Adjust.trackedTokens.clear();
        host.callGame("setGameUpdateLevel", event(1065, ""));
        host.logIn("events02");
        // Four events are sent, one of them before login, but only three tokens are expected, in
        // order, so one event must track nothing.
        host.callGame("setGameUpdateLevel", event(1040, "1"));
        host.callGame("setGameUpdateLevel", event(1042, "9"));
        host.callGame("setGameUpdateLevel", event(1042, "10"));
        Screens.idle();
        assertEquals("[load01, role01, lvl010]", Adjust.trackedTokens.toString());
    }
}
