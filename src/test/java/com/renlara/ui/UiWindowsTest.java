/*
 * Tests the SDK's plain windows on a bare Activity set as the SDK context: the exit dialog, the
 * notice window, the terms page and the TipsActivity dialog. Each test checks texts shown in views
 * found by resource name, taps buttons, then asserts the window closed and what the buttons did.
 * The class-wide PublisherServer on port 18080 serves the terms page URL.
 */
package com.renlara.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.tap;
import static testsupport.Screens.view;
import static testsupport.Screens.waitFor;
import static testsupport.Screens.window;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.renlara.SDKFunctionHelper;
import com.renlara.interfaces.DialogInterface;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;

import stub.server.PublisherServer;

@RunWith(RobolectricTestRunner.class)
public class UiWindowsTest {
    private static PublisherServer server;
    /**
     * A fresh activity for each test, set as the SDK context in openGame.
     */
    private Activity game;

    @BeforeClass
    public static void startServer() {
        server = PublisherServer.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void openGame() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        SDKFunctionHelper.getInstance().setContext(game);
    }

    @Test
    public void exitDialogCancelKeepsTheGameConfirmEndsIt() {
        // Back press shows the exit dialog. Cancel must hide it without finishing the game or
        // sending a broadcast.
        SDKFunctionHelper.getInstance().onBackPressed(game);
        assertEquals("确定要退出游戏吗？", ((TextView) view("txt_describe")).getText().toString());
        ((Button) view("btn_cancel")).performClick();
        assertFalse(window().isShowing());
        assertFalse(game.isFinishing());
        assertTrue(shadowOf(game.getApplication()).getBroadcastIntents().isEmpty());

        SDKFunctionHelper.getInstance().onBackPressed(game);
        ((Button) view("btn_confirm")).performClick();
        // Confirm sends one broadcast with type 111111, finishes the activity and kills the
        // process.
        Intent exit = shadowOf(game.getApplication()).getBroadcastIntents().get(0);
        assertEquals("_VA_com.pg.event.EVENT_ALL", exit.getAction());
        assertEquals(111111, exit.getIntExtra("type", 0));
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void noticeWindowListsTheNoticesSwitchesAndCloses() throws Exception {
        MessageWebActivity.createAndShow(game);
        final ListView list = view("list_select_notice");
        // The notice list loads after the window opens, so this waits for both entries; the first
        // one's title shows by default.
        waitFor(() -> list.getCount() == 2);
        TextView title = view("txt_title_notice");
        assertEquals("欢迎来到游戏", title.getText().toString());

        // Choosing the second entry switches both the title and the page content.
        list.performItemClick(null, 1, 1);
        assertEquals("开服活动", title.getText().toString());
        // the notice's html reaches the page as sent, '#' and '%' included
        assertEquals("<p style=\"color:#E53935\">开服七天登录送好礼，首充返利 100%。</p>",
                shadowOf((WebView) view("cg_webview")).getLastLoadDataWithBaseURL().data);

        tap(view("layout_close"));
        assertFalse(window().isShowing());
    }

    @Test
    public void termsPageLoadsTheUrl() {
        String url = "http://127.0.0.1:18080/clause.html";
        MessageWebActivity.createAndShow(game, url, "用户条款", 1);
        assertEquals("用户条款", ((TextView) view("txt_title")).getText().toString());
        // With the last argument 1, the left list pane is hidden and only the URL is loaded.
        assertEquals(View.GONE, view("layout_left").getVisibility());
        assertEquals(url, shadowOf((WebView) view("cg_webview")).getLastLoadedUrl());
    }

    @Test
    public void tipsDialogShowsItsTextsAndRunsEachButton() throws Exception {
        final List<String> ran = new ArrayList<>();
        // One new dialog per pass: the first pass taps the left button, the second the right.
        for (String side : new String[]{"cg_btn_confirm", "cg_btn_cancel"}) {
            new TipsActivity.Builder(game).setTitle("直播提醒").setDescription("主播正在直播")
                    .setLeftButton("去看看", () -> ran.add("left"))
                    .setRightButton("稍后", () -> ran.add("right")).create().show();
            assertEquals("直播提醒", ((TextView) view("txt_title")).getText().toString());
            assertEquals("主播正在直播", ((TextView) view("des_show_tv")).getText().toString());
            assertEquals("去看看", ((Button) view("cg_btn_confirm")).getText().toString());
            assertEquals("稍后", ((Button) view("cg_btn_cancel")).getText().toString());
            Thread.sleep(600); // the buttons ignore a second tap within 500 ms
            tap(view(side));
            assertFalse(window().isShowing());
        }
        // Each button ran its own action once, in tap order.
        assertEquals(2, ran.size());
        assertEquals("left", ran.get(0));
        assertEquals("right", ran.get(1));
    }
}
