/*
 * Starts a WeChat payment in two steps: MakeOrder asks the server for an order, and on success the
 * returned order info becomes a PayReq sent through the WeChat API. Before sending, the caller's
 * PayCallBack, the transaction id and the channel are stored in PayManager and FinishPayHelper for
 * the later result handling. A failure before WeChat starts goes back to the caller as a PayResult
 * with code 501; a started payment reports nowhere in this class.
 */
package com.renlara.pay.helper;

import android.content.Context;

import com.renlara.SDKFunctionHelper;
import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.manager.Response;
import com.renlara.pay.bean.PayBean;
import com.renlara.pay.bean.PayResult;
import com.renlara.pay.interfaces.PayCallBack;
import com.renlara.pay.manager.PayManager;
import com.renlara.pay.operator.MakeOrder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * 微信支付：下单后用订单信息调起微信，结果由 WXPayEntryActivity 回调
 */
public class WXPayHelper {

    /**
     * Created on the first getSingleton call and reused for every payment after that.
     */
    private static WXPayHelper singleton;

    public static WXPayHelper getSingleton() {
        if (singleton == null) {
            singleton = new WXPayHelper();
        }
        return singleton;
    }

    public void pay(final Context context, final PayCallBack callBack, PayBean payBean, String money, final String payChannel) {
        MakeOrder makeOrder = new MakeOrder(SDKFunctionHelper.getInstance().getResponse().getUserInfo(), payBean, money, payChannel);
        makeOrder.setCallBack(new ParseResultCallBack() {
            @Override
            public void success(Response response) {
                // WXPayEntryActivity reads the callback, the transaction id and the channel from here.
                PayManager.getSingleton().setCallBack(callBack);
                FinishPayHelper.getSingleton().setWxTransactionId(response.getPayResultBean().getTransactionId());
                FinishPayHelper.getSingleton().setPayCode(payChannel);
                try {
                    // getString throws when a key is missing, so a reply lacking any of the seven
                    // fields ends in the catch below as a 501 failure.
                    JSONObject orderInfo = new JSONObject(response.getOrderInfo());
                    // The config app id registers the API; the request's appId comes from the
                    // server's order info instead.
                    String appId = SDKFunctionHelper.getInstance().getConfigBean().getWxPayAppId();
                    IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
                    api.registerApp(appId);
                    PayReq req = new PayReq();
                    req.appId = orderInfo.getString("appid");
                    req.partnerId = orderInfo.getString("partnerid");
                    req.prepayId = orderInfo.getString("prepayid");
                    req.packageValue = orderInfo.getString("package");
                    req.nonceStr = orderInfo.getString("noncestr");
                    req.timeStamp = orderInfo.getString("timestamp");
                    req.sign = orderInfo.getString("sign");
                    // false when WeChat is not installed or cannot be started
                    if (!api.sendReq(req)) {
                        fail(501, "wechat pay not started");
                    }
                } catch (Exception e) {
                    fail(501, e.getMessage());
                }
            }

            @Override
            public void fail(int code, String msg) {
                // the order was not made or the channel not started: a failed payment
                PayResult payResult = new PayResult();
                // The code argument is not used; a failed order, a failed launch and a thrown
                // exception all report 501.
                payResult.setCode(501);
                payResult.setMsg(msg);
                callBack.response(payResult);
            }
        });
        makeOrder.netWork();
    }
}
