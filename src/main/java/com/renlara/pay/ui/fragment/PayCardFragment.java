/*
 * Only a constructor; page layout, product display and confirm action all come from
 * PayContentFragment.
 */
package com.renlara.pay.ui.fragment;

import com.renlara.pay.ui.PayActivity;

/**
 * 序列号支付页（卡号、密码在服务器的支付页面填写）：同简单内容支付页
 */
public class PayCardFragment extends PayContentFragment {

    public PayCardFragment(PayActivity activity) {
        super(activity);
    }
}
