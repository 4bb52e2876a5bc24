/*
 * Passes its PayActivity up; everything shown and done is PayContentFragment's.
 */
package com.renlara.pay.ui.fragment;

import com.renlara.pay.ui.PayActivity;

/**
 * 确认兑换支付页：同简单内容支付页
 */
public class PayConfirmChangeFragment extends PayContentFragment {

    public PayConfirmChangeFragment(PayActivity activity) {
        super(activity);
    }
}
