/*
 * Adds no behaviour of its own beyond accepting a PayActivity host.
 */
package com.renlara.pay.ui.fragment;

import com.renlara.pay.ui.PayActivity;

/**
 * 确认支付页：同简单内容支付页
 */
public class PayConfirmFragment extends PayContentFragment {

    public PayConfirmFragment(PayActivity activity) {
        super(activity);
    }
}
