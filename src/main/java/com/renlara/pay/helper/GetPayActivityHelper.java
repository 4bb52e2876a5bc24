/*
 * Holds one PayActivity reference that other modules can reach through a shared singleton.
 */
package com.renlara.pay.helper;

import android.content.Context;

import com.renlara.pay.ui.PayActivity;

/**
 * 保存当前支付窗口 以便跨模块调用
 */
public class GetPayActivityHelper {

    private static GetPayActivityHelper instance;
    /**
     * Holds whatever was set last, until it is replaced or set to null.
     */
    private PayActivity payActivity;

    /**
     * The context argument is not used.
     */
    public static GetPayActivityHelper getInstance(Context context) {
        if (instance == null) {
            instance = new GetPayActivityHelper();
        }
        return instance;
    }

    public PayActivity getPayActivity() {
        return payActivity;
    }

    public void setPayActivity(PayActivity payActivity) {
        this.payActivity = payActivity;
    }
}
