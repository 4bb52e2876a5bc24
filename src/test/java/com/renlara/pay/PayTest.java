/*
 * Runs the in-game payment flow end to end against a local PublisherServer: a logged-in game sends
 * "setGameOnlinePay" with ORDER, the SDK shows its pay window with the server's channels, and
 * results are checked in the server's recorded requests and in heard. pay wraps the game's
 * GamePayCallBack so each outcome is recorded before being passed on, and closeAndHear closes the
 * window and compares heard with the expected list. after restores server.payChannels and
 * showProductList and lets the two-second pay guard run out, since tests share the server.
 */
package com.renlara.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AccountGame.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.bean.FinishOrderParams;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.RoleParams;
import com.meltevia.integrate.callback.FinishOrderCallback;
import com.meltevia.integrate.callback.GamePayCallBack;
import com.meltevia.integrate.callback.MakeOrderCallBack;
import com.meltevia.integrate.core.CallbackHolder;
import com.meltevia.integrate.core.SdkManager;
import com.meltevia.integrate.helper.SdkServerApi;
import com.renlara.lzsc.MainActivity;
import com.renlara.lzsc.wxapi.WXPayEntryActivity;
import com.renlara.manager.Response;
import com.renlara.pay.db.WebOrderManager;
import com.renlara.pay.ui.PayGoodsListActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stub.server.PublisherServer;
import testsupport.GameHost;
import testsupport.Screens;

/**
 * The game pays through its "setGameOnlinePay" handler; {@link #heard} is what its GamePayCallBack receives.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * A relaxed JSON order with single quotes and unquoted keys; %s is the product id, while money
     * '6' and count 1 stay the same whatever product is chosen.
     */
    private static final String ORDER = "{serverId:'s1',serverName:'一区',platformServerId:'p1',roleId:'r1',"
            + "roleName:'关羽',roleLevel:'12',vipLevel:2,orderId:'g1',productId:'%s',channelProductId:'c1',"
            + "productName:'元宝',productDesc:'元宝',money:'6',showCoin:60,gameExInfo:'',count:1,coinType:'CNY',"
            + "virtualCoinType:'元宝'}";
    /**
     * Request paths whose latest parameters the tests read with server.lastRequest.
     */
    private static final String FINISH = "pay-sdk/road7/pay/order/finish";
    private static final String CHECK = "extend-sdk/road7/pay/order/tid/get";
    private static final String ORDER_ADD = "order-abstract/abstract/order/add/v1";
    private static final String CREATE = "pay-sdk/road7/pay/order/create";
    private static final String NOTIFY = "game/order/notify";
    private final List<String> heard = new ArrayList<>();
    private final PublisherServer server = GameHost.server();
    /**
     * A copy taken when the test object is built, so after can put the channel order back.
     */
    private final List<String[]> channels = new ArrayList<>(server.payChannels);
    private MainActivity game;

    @After
    public void after() {
        // the pay guard clears itself 2 s after a payment starts; the next test pays again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The list is emptied and refilled from the copy, undoing openWebPay's move of the web
        // channel to the front.
        server.payChannels.clear();
        server.payChannels.addAll(channels);
        // 0 restores the default; goodsListWhenTheServerAsksForIt sets 1.
        server.showProductList = 0;
    }

    private void startAndLogIn() throws Exception {
        GameHost host = GameHost.start();
        // The nanoTime suffix, up to six digits, gives each test its own account name, e.g.
        // "payer482913".
        host.logIn("payer" + System.nanoTime() % 1000000);
        game = host.activity;
    }

    /** The game pays for product (started and logged in first if need be); its callback is recorded. */
    private void pay(String product) throws Exception {
        // Tests that pay twice reuse the logged-in game; reopen replaces it with a new activity.
        if (game == null) {
            startAndLogIn();
        }
        game.launcher.callGame("setGameOnlinePay", String.format(ORDER, product));
        // The holder is read after the message is sent, so the wrapped callback is the one set by
        // that call; the game's callback still gets success and failure, but payCancel is only
        // recorded.
        CallbackHolder holder = SdkManager.getInstance().getCallbackHolder();
        final GamePayCallBack gameCallBack = holder.getPayCallBack();
        holder.setPayCallBack(new GamePayCallBack() {
            public void paySuccess(int type) {
                heard.add("paySuccess");
                gameCallBack.paySuccess(type);
            }

            public void payFail(int type, int errorCode, String message) {
                heard.add("payFail " + message);
                gameCallBack.payFail(type, errorCode, message);
            }

            public void payCancel() {
                heard.add("payCancel");
            }
        });
    }

    private static String text(String id) {
        // Gives null while the view is absent, so waitFor conditions can poll before the window
        // appears.
        return view(id) == null ? null : ((TextView) view(id)).getText().toString();
    }

    private static RecyclerView channelGrid() throws Exception {
        // Waits for exactly three children, the three channels payWindowShowsTheServersChannels
        // asserts, so indexes 0 to 2 are valid.
        Screens.waitFor(() -> view("pay_rv") != null && ((RecyclerView) view("pay_rv")).getChildCount() == 3);
        return view("pay_rv");
    }

    /** In the in-game pay page: tap the channel's icon, confirm, wait for the result. */
    private static void payWith(int channel, String result) throws Exception {
        // In the default order index 0 is WeChat, 1 Alipay and 2 the web channel.
        channelGrid().getChildAt(channel).findViewById(R.id.pay_iv).performClick();
        view("pay_confirm").performClick();
        // Returns only once pay_title shows the expected result text.
        Screens.waitFor(() -> result.equals(text("pay_title")));
    }

    private void closeAndHear(String... received) throws Exception {
        Screens.waitFor(() -> view("layout_close") != null);
        Screens.tap(view("layout_close"));
        // Waits on the count first, so a callback still on its way is not missed, then compares
        // the order as well.
        Screens.waitFor(() -> heard.size() == received.length);
        assertEquals(Arrays.asList(received), heard);
    }

    /** The game is opened again in the same process; its SDK init runs again. */
    private void reopen() throws Exception {
        // A new MainActivity runs the SDK init again; the wait ends once the launcher has a
        // runtimeToken.
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.waitFor(() -> game.launcher.runtimeToken != null);
    }

    @Test
    public void payWindowShowsTheServersChannels() throws Exception {
        pay("gold_30");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < channelGrid().getChildCount(); i++) {
            names.add(((TextView) channelGrid().getChildAt(i).findViewById(R.id.pay_way_name)).getText().toString());
        }
        assertEquals(Arrays.asList("微信支付", "支付宝", "网页支付"), names);
        // The window shows the chosen product's own name and price, not the money '6' written into
        // ORDER.
        assertEquals("商品名称:    300元宝", text("product_name"));
        assertEquals("RMB  30.00", text("money"));
        // Closing the window without paying is reported to the game as a failure.
        closeAndHear("payFail 支付失败");
    }

    @Test
    public void aMessageMissingAKeyStartsNothingAndPayingBeforeLoginIsRefused() throws Exception {
        startAndLogIn();
        Map<String, String> lastOrder = server.lastRequest(ORDER_ADD);
        // Without orderId the message lacks a key; that nothing reaches ORDER_ADD is shown by the
        // same map object still being its last request.
        game.launcher.callGame("setGameOnlinePay", String.format(ORDER, "gold_6").replace("orderId:'g1',", ""));
        // A fixed sleep then idle, because the check is that something does not happen and there
        // is no event to wait for.
        Thread.sleep(300);
        Screens.idle();
        assertSame(lastOrder, server.lastRequest(ORDER_ADD));

        Response.getInstance().setUserInfo(null); // a new process: nobody has logged in to the SDK yet
        reopen();
        // game is already set by reopen, so pay does not log in and the order is refused.
        pay("gold_6");
        Screens.waitFor(() -> heard.size() == 1);
        assertEquals("payFail 请先登录", heard.get(0));
    }

    @Test
    public void aSecondPayWithinTwoSecondsIsRefused() throws Exception {
        pay("gold_6");
        // The second call comes within the two-second guard, so it fails at once while the first
        // window stays open.
        pay("gold_6");
        Screens.waitFor(() -> heard.contains("payFail is paying"));
        // The refusal is heard first, and the first window's failure only on close.
        closeAndHear("payFail is paying", "payFail 支付失败");
    }

    @Test
    public void weChatMissingAndAlipayUnpaidFail() throws Exception {
        pay("gold_6");
        payWith(0, "支付失败");
        closeAndHear("payFail 支付失败");
        // Lets the pay guard run out before this test's second payment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        pay("gold_6");
        payWith(1, "支付失败");
        // Index 1 leads to a finish request with channel 105, which is expected to carry
        // clientPayStatus 5.
        Screens.waitFor(() -> server.lastRequest(FINISH) != null && "105".equals(server.lastRequest(FINISH).get("channel")));
        assertEquals("5", server.lastRequest(FINISH).get("clientPayStatus"));
        // heard still holds the first payment's failure, so two entries are expected.
        closeAndHear("payFail 支付失败", "payFail 支付失败");
    }

    @Test
    public void weChatSuccessIsReportedToTheServerAndTheGame() throws Exception {
        pay("gold_6");
        payWith(0, "支付失败"); // WeChat is not installed here; its answer is delivered as WeChat would
        PayResp resp = new PayResp();
        // errCode 0 is the WeChat SDK's success code.
        resp.errCode = 0;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = game.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        // Under Robolectric this only records a started activity; that intent is then used to
        // launch WXPayEntryActivity.
        MMessageActV2.send(game, args);
        Intent answer = shadowOf(game).getNextStartedActivity();
        // Sets the token extra that the WeChat SDK's intent handling looks for.
        answer.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();

        // Index 0 leads to channel 101; a successful WeChat answer is expected to report
        // clientPayStatus 0.
        Screens.waitFor(() -> server.lastRequest(FINISH) != null && "101".equals(server.lastRequest(FINISH).get("channel")));
        assertEquals("0", server.lastRequest(FINISH).get("clientPayStatus"));
        assertEquals("支付成功", text("pay_title"));
        closeAndHear("paySuccess");
    }

    /** The web channel first: its page opens, the order made for it is stored; returns the page. */
    private String openWebPay() throws Exception {
        // Moves the web channel from index 2 to the front, so it is the channel pay_confirm uses
        // without tapping the grid.
        server.payChannels.add(0, server.payChannels.remove(2));
        pay("gold_98");
        Screens.waitFor(() -> view("pay_confirm") != null);
        assertEquals("商品名称:    980元宝", text("product_name"));
        view("pay_confirm").performClick();
        // The loaded URL carries the transactionId that tid reads.
        Screens.waitFor(() -> view("pay_webview") != null && shadowOf((WebView) view("pay_webview")).getLastLoadedUrl() != null);
        String page = shadowOf((WebView) view("pay_webview")).getLastLoadedUrl();
        // The web order stays stored until it is settled; the two tests below check when it is
        // removed.
        assertTrue(WebOrderManager.getInstance(game).queryAllOrder().contains(tid(page)));
        return page;
    }

    private static String tid(String page) {
        return Uri.parse(page).getQueryParameter("transactionId");
    }

    /** The player confirms on the server's page, which then goes to the page it names. */
    private static String confirmOnPage(String page) throws Exception {
        // Fetches the server's confirm page for the same query and takes the redirect target from
        // its script: the text after location.href=" (15 characters) up to the first ";.
        String html = new String(new URL(page.replace("pay/web", "pay/web/confirm")).openStream().readAllBytes(),
                StandardCharsets.UTF_8);
        return html.substring(html.indexOf("location.href=\"") + 15, html.indexOf("\";"));
    }

    @Test
    public void webPayEndsOnThePaySuccessPage() throws Exception {
        String page = openWebPay();
        WebView web = view("pay_webview");
        // The redirect is handed to the web view client as a navigation; the SDK then reports
        // paySuccess and removes the stored order.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, confirmOnPage(page));
        Screens.waitFor(() -> heard.size() == 1);
        assertEquals(Arrays.asList("paySuccess"), heard);
        assertFalse(WebOrderManager.getInstance(game).queryAllOrder().contains(tid(page)));
    }

    @Test
    public void aWebOrderClosedEarlyIsSettledByTheNextInit() throws Exception {
        String page = openWebPay();
        // Closing the window sends a CHECK request for this transactionId; the order is not paid
        // yet, so it is kept and the game hears nothing.
        view("layout_close").performClick();
        Screens.waitFor(() -> server.lastRequest(CHECK) != null && tid(page).equals(server.lastRequest(CHECK).get("transactionId")));
        Thread.sleep(300);
        Screens.idle();
        assertTrue(WebOrderManager.getInstance(game).queryAllOrder().contains(tid(page))); // still unpaid
        assertTrue(heard.isEmpty());

        // Marks the order paid on the server; the returned redirect is not used here.
        confirmOnPage(page);
        reopen();
        // The new init looks at the stored web orders again and removes this one once it is paid.
        Screens.waitFor(() -> !WebOrderManager.getInstance(game).queryAllOrder().contains(tid(page)));
    }

    @Test
    public void goodsListWhenTheServerAsksForIt() throws Exception {
        // 1 makes the server ask for the goods list before the channel grid.
        server.showProductList = 1;
        pay("gold_30");
        Screens.waitFor(() -> view("list_goods") != null);
        ListView goods = view("list_goods");
        assertEquals(3, goods.getCount());
        // Item 2 is the gold_98 product, formatted as name then price.
        assertEquals("980元宝    RMB  98.00", goods.getItemAtPosition(2));
        goods.performItemClick(null, 2, 2);
        channelGrid().getChildAt(1).findViewById(R.id.pay_iv).performClick();
        // Picking a channel after choosing from the list keeps the chosen product.
        assertEquals("商品名称:    980元宝", text("product_name")); // the pick stays on another channel
        payWith(1, "支付失败");
        Map<String, String> order = server.lastRequest(CREATE);
        // The create request carries channel 105 (index 1), amount 98.00 and the product id in
        // productName.
        assertEquals("105 98.00 gold_98", order.get("channel") + " " + order.get("amount") + " " + order.get("productName"));
        closeAndHear("payFail 支付失败");

        // the goods-list window pays the pick through its channel (WeChat, not installed here)
        PayGoodsListActivity list = PayGoodsListActivity.createAndShow(game);
        Screens.waitFor(() -> view("list_goods") != null);
        ((ListView) view("list_goods")).performItemClick(null, 0, 0);
        Screens.waitFor(() -> heard.size() == 2);
        // heard.get(1) because the earlier failure is still in the list.
        assertEquals("payFail 支付未完成", heard.get(1));
        assertEquals("101 6.00 gold_6", server.lastRequest(CREATE).get("channel") + " " + server.lastRequest(CREATE).get("amount")
                + " " + server.lastRequest(CREATE).get("productName"));
        assertTrue(GameHost.windowTexts().contains("购买失败"));

        // a second goods list over it: the first one's close closes the first one
        PayGoodsListActivity second = PayGoodsListActivity.createAndShow(game);
        // Taps the first list's close while the second list is on top; only the first one
        // detaches.
        Screens.tap(list.findViewById(R.id.layout_close));
        assertFalse(list.findViewById(R.id.layout_close).isAttachedToWindow());
        assertTrue(second.findViewById(R.id.layout_close).isAttachedToWindow());
    }

    @Test
    public void aProductTheServerDoesNotSellIsRefused() throws Exception {
        pay("gem_pack_648");
        Screens.waitFor(() -> heard.size() == 1);
        assertEquals("payFail 商品不存在", heard.get(0));
    }

    @Test
    public void finishOrderIsAcceptedOnlyForTheOrderAsMade() throws Exception {
        startAndLogIn();
        PayParams payParams = new PayParams();
        payParams.setOrderId("g7");
        payParams.setProductId("gold_6");
        payParams.setMoney("6");
        payParams.setCoinType("CNY");
        payParams.setRoleParams(RoleParams.parse(new JSONObject(String.format(ORDER, "gold_6"))));
        List<String> made = new ArrayList<>();
        // makeOrder creates the order on the server; its success gives the transactionId that
        // finishOrder uses below.
        MelteviaSDK.makeOrder(game, payParams, new MakeOrderCallBack() {
            public void makeOrderSuccess(PayParams params) {
                made.add(params.getOrderId());
            }

            public void makeOrderFail(int payWay, int code, String msg) {
                made.add("fail " + msg);
            }
        });
        Screens.waitFor(() -> made.size() == 1);
        List<String> notified = new ArrayList<>();
        // "6.00" matches the order's money 6 and is accepted; "648" does not and the server
        // answers 1006. Waiting after each call keeps the two results in order.
        for (String amount : new String[]{"6.00", "648"}) {
            FinishOrderParams finish = new FinishOrderParams();
            finish.setTransactionID(made.get(0));
            finish.setGameOrderId("g7");
            finish.setAmount(amount);
            SdkServerApi.finishOrder(game, finish, new FinishOrderCallback() {
                public void finish() {
                    notified.add("finish");
                }

                public void fail(int code) {
                    notified.add("fail " + code);
                }
            });
            Screens.waitFor(() -> notified.size() == (amount.equals("648") ? 2 : 1));
        }
        assertEquals(Arrays.asList("finish", "fail 1006"), notified);
        // The accepted finish is passed on to the game's notify endpoint with the game order id.
        assertEquals("g7", server.lastRequest(NOTIFY).get("gameOrderId"));
    }
}
