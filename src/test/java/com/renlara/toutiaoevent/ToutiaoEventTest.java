/*
 * Checks that AppLog records the right events while a game runs. Init sets the aid and channel, a
 * guest login adds register and log_in, two level calls add create_gamerole and update_level, and
 * a pay window closed unpaid adds a failed purchase. The list must hold exactly those five events,
 * in that order.
 */
package com.renlara.toutiaoevent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.applog.AppLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import testsupport.AccountGame;
import testsupport.GameHost;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class ToutiaoEventTest {

    @Test
    public void appLogHearsInitRegisterLoginRoleLevelAndPay() throws Exception {
        // events is static and outlives tests, so it is cleared before this test.
        AppLog.events.clear();
        GameHost host = GameHost.start();
        assertEquals("10001 7road", AppLog.initConfig.getAid() + " " + AppLog.initConfig.getChannel());
        host.callGame("login", "");
        GameHost.waitForLoginWindow();
        // A guest login must produce both register and log_in events.
        AccountGame.tap("txt_guest");
        Screens.waitFor(() -> host.launcher().sentToGame.containsKey("QimiW_SDK_loginCallBack"));
        // A shared JSON tail with server, role and level 10 closes each message below.
        String role = ",\"serverId\":\"s1\",\"roleId\":\"r1\",\"roleLevel\":\"10\"}";
        // Two level calls with different codes; the asserted list has one event after each.
        host.callGame("setGameUpdateLevel", "{\"code\":1040" + role);
        host.callGame("setGameUpdateLevel", "{\"code\":1042" + role);
        host.callGame("setGameOnlinePay", "{\"serverName\":\"一区\",\"platformServerId\":\"1\",\"roleName\":\"勇者\",\"vipLevel\":0,"
                + "\"orderId\":\"g1\",\"productId\":\"gold_6\",\"channelProductId\":\"gold_6\",\"productName\":\"60钻石\",\"productDesc\":\"\","
                + "\"money\":\"6\",\"showCoin\":60,\"gameExInfo\":\"\",\"count\":1,\"coinType\":\"CNY\",\"virtualCoinType\":\"钻石\"" + role);
        // The pay window opens, and closing it unpaid records a purchase with is_success false.
        Screens.waitFor(() -> AccountGame.view("layout_close") != null);
        AccountGame.tap("layout_close");
        // Waits for all five events, since they may be recorded after the calls return.
        Screens.waitFor(() -> AppLog.events.size() == 5);
        assertEquals("[register {\"method\":\"7road\",\"is_success\":true}, log_in {\"method\":\"7road\",\"is_success\":true},"
                + " create_gamerole {\"gamerole_id\":\"r1\"}, update_level {\"level\":10}, purchase {\"content_type\":\"钻石\",\"content_name\":\"60钻石\",\"content_id\":\"gold_6\","
                + "\"content_num\":1,\"payment_channel\":\"\",\"currency\":\"￥\",\"is_success\":false,\"currency_amount\":6}]", AppLog.events.toString());
        // the pay guard clears itself 2 s after a payment starts; later tests pay again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
