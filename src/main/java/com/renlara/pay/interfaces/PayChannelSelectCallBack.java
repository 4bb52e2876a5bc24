package com.renlara.pay.interfaces;

/**
 * 支付渠道选择回调
 */
public interface PayChannelSelectCallBack {

    /**
     * 支付列表选择结果
     * @param result
     */
    public void result(int result);

}
