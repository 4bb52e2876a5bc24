/*
 * Single method through which a pay channel hands its PayResult back.
 */
package com.renlara.pay.interfaces;

import com.renlara.pay.bean.PayResult;

/**
 * 渠道支付结果回调
 */
public interface PayCallBack {

    void response(PayResult result);

}
