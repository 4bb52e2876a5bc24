/*
 * Constructor only: the product page and its confirm button are inherited unchanged.
 */
package com.renlara.pay.ui.fragment;

import com.renlara.pay.ui.PayActivity;

/**
 * webview支付页：同简单内容支付页
 */
public class PayCardWebFragment extends PayContentFragment {

    public PayCardWebFragment(PayActivity activity) {
        super(activity);
    }
}
