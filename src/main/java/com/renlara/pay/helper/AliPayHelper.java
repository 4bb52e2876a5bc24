/*
 * Pays one order through Alipay in three steps. First MakeOrder creates the order on the server.
 * Then a new thread runs PayTask.payV2 with the returned order info. Back on the main thread, the
 * Alipay status is mapped to a PayResult code, passed to the caller, and reported to the server
 * through FinishPayHelper. If the order fails, the caller gets 501 and the server is not notified.
 */
package com.renlara.pay.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.renlara.SDKFunctionHelper;
import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.manager.Response;
import com.renlara.pay.bean.PayBean;
import com.renlara.pay.bean.PayResult;
import com.renlara.pay.interfaces.PayCallBack;
import com.renlara.pay.operator.MakeOrder;

import java.util.Map;

/**
 * 支付宝支付：下单后用订单信息调起支付宝（耗时操作，不能在主线程），结果通知服务器
 */
public class AliPayHelper {

    private static AliPayHelper singleton;

    /**
     * Created on the first call and reused after that; the instance has no fields.
     */
    public static AliPayHelper getSingleton() {
        if (singleton == null) {
            singleton = new AliPayHelper();
        }
        return singleton;
    }

    public void pay(final Activity context, final PayCallBack callBack, PayBean payBean, String money, final String payChannel) {
        // Uses the current user from the SDK response, so a user must be logged in before paying.
        MakeOrder makeOrder = new MakeOrder(SDKFunctionHelper.getInstance().getResponse().getUserInfo(), payBean, money, payChannel);
        makeOrder.setCallBack(new ParseResultCallBack() {
            @Override
            public void success(final Response response) {
                // Read on the callback thread before the worker starts, so the id is ready for the
                // report after payment.
                final String transactionId = response.getPayResultBean().getTransactionId();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Blocks until the Alipay flow ends; true asks the Alipay SDK to show its
                        // loading view.
                        final Map<String, String> result = new PayTask(context).payV2(response.getOrderInfo(), true);
                        // Brings the result back to the main thread, so callBack.response runs
                        // there.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // 9000 paid, 6001 cancelled by the user, any other status failed
                                String status = result.get("resultStatus");
                                PayResult payResult = new PayResult();
                                // Example: status "4000" is neither 9000 nor 6001, so the code is
                                // 501.
                                payResult.setCode("9000".equals(status) ? 200 : "6001".equals(status) ? 500 : 501);
                                payResult.setMsg(result.get("memo"));
                                callBack.response(payResult);
                                // A 200 result reports 0; both 500 (cancelled) and 501 (failed)
                                // report 5.
                                FinishPayHelper.getSingleton().finishPay(payResult.getCode() == 200 ? 0 : 5, transactionId, payChannel);
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void fail(int code, String msg) {
                // the order was not made or the channel not started: a failed payment
                PayResult payResult = new PayResult();
                // Same code as a failed Alipay payment, so the caller cannot tell the two apart.
                payResult.setCode(501);
                payResult.setMsg(msg);
                callBack.response(payResult);
            }
        });
        makeOrder.netWork();
    }
}
