package com.renlara.toutiaoevent;

import static org.junit.Assert.assertEquals;

import com.bytedance.applog.AppLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AccountGame;
import testsupport.GameHost;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class ToutiaoEventTest {

    @Test
    public void appLogHearsInitRegisterLoginRoleAndLevel() throws Exception {
        AppLog.events.clear();
        GameHost host = GameHost.start();
        assertEquals("10001 7road", AppLog.initConfig.getAid() + " " + AppLog.initConfig.getChannel());
        host.callGame("login", "");
        GameHost.waitForLoginWindow();
        AccountGame.tap("txt_guest");
        Screens.waitFor(() -> host.launcher().sentToGame.containsKey("QimiW_SDK_loginCallBack"));
        String role = ",\"serverId\":\"s1\",\"roleId\":\"r1\",\"roleLevel\":\"10\"}";
        host.callGame("setGameUpdateLevel", "{\"code\":1040" + role);
        host.callGame("setGameUpdateLevel", "{\"code\":1042" + role);
        assertEquals("[register {\"method\":\"7road\",\"is_success\":true}, log_in {\"method\":\"7road\",\"is_success\":true},"
                + " create_gamerole {\"gamerole_id\":\"r1\"}, update_level {\"level\":10}]", AppLog.events.toString());
    }
}
