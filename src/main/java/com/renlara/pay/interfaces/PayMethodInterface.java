package com.renlara.pay.interfaces;

import android.content.Intent;

/**
 * 不同支付方式的实例对象
 */
public abstract class PayMethodInterface {

    /**
     * 调取支付
     */
    public abstract void doPay();

    /**
     * 回调方法
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
