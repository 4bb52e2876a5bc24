/*
 * Result of MelteviaSDK.makeOrder: the order's PayParams, or payWay with an error.
 */
package com.meltevia.integrate.callback;

import com.meltevia.integrate.bean.PayParams;

public interface MakeOrderCallBack {
    void makeOrderSuccess(PayParams payParams);

    void makeOrderFail(int payWay, int code, String msg);
}
