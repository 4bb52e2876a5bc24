/*
 * Reports a client payment status to the server with FinishPay. The outcome is only logged, so
 * neither the game nor the caller hears about it. The singleton also holds a WeChat transaction id
 * and pay code set by the caller and read back later.
 */
package com.renlara.pay.helper;

import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.manager.Response;
import com.renlara.pay.operator.FinishPay;
import com.renlara.sdk.utils.LogUtils;

/**
 * 通知服务器支付结果；微信支付的订单号和渠道在调起支付时存入，回调时读取
 */
public class FinishPayHelper {

    private static FinishPayHelper singleton;
    /**
     * Null until setWxTransactionId is called; it keeps its value until replaced.
     */
    private String wxTransactionId;
    private String payCode;

    public static FinishPayHelper getSingleton() {
        if (singleton == null) {
            singleton = new FinishPayHelper();
        }
        return singleton;
    }

    /**
     * clientPayStatus: 0 paid, 5 cancelled or failed.
     */
    public void finishPay(int clientPayStatus, String transactionId, String payCode) {
        // AliPayHelper passes 0 for a paid order and 5 for any other result.
        FinishPay finishPay = new FinishPay(clientPayStatus, transactionId, payCode);
        // Success and failure are both only logged.
        finishPay.setCallBack(new ParseResultCallBack() {
            @Override
            public void success(Response response) {
                LogUtils.e("finish pay success");
            }

            @Override
            public void fail(int code, String msg) {
                LogUtils.e("finish pay fail " + code + " " + msg);
            }
        });
        finishPay.netWork();
    }

    public String getWxTransactionId() {
        return wxTransactionId;
    }

    public void setWxTransactionId(String wxTransactionId) {
        this.wxTransactionId = wxTransactionId;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }
}
