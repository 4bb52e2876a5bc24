/*
 * Reads the current channel's selected product from Road7PaySDKPlatform, shows its description and
 * amount, and opens PayWebActivity when the confirm button is tapped; the card, web and confirm
 * pages reuse it as is.
 */
package com.renlara.pay.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renlara.framework.MelteviaFragmentActivity;
import com.renlara.pay.Road7PaySDKPlatform;
import com.renlara.pay.bean.PayChannelBean;
import com.renlara.pay.ui.PayWebActivity;
import com.renlara.sdk.utils.ResourceUtil;
import com.renlara.widget.MelteviaFragment;

/**
 * 简单内容支付页：显示所选商品，支付在服务器的支付页面完成
 */
public class PayContentFragment extends MelteviaFragment {

    public PayContentFragment(MelteviaFragmentActivity activity) {
        super(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        return inflater.inflate(ResourceUtil.getLayoutId(getContext(), "cg_pay_content"), null);
    }

    @Override
    public void onCreat(View view) {
        super.onCreat(view);
        // A product must already be selected on this channel before the view is built, as the
        // goods list page does on a tap.
        PayChannelBean payChannelBean = Road7PaySDKPlatform.getInstance().getPayChannelBean();
        TextView productName = (TextView) view.findViewById(ResourceUtil.getId(getContext(), "product_name"));
        TextView money = (TextView) view.findViewById(ResourceUtil.getId(getContext(), "money"));
        productName.setText("商品名称:    " + payChannelBean.getSelectedProduct().getProductDesc());
        // The amount is shown as stored after a fixed currency prefix, with no formatting.
        money.setText("RMB  " + payChannelBean.getSelectedProduct().getAmount());
        view.findViewById(ResourceUtil.getId(getContext(), "pay_confirm")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayWebActivity.createAndShow(activity.getContext());
            }
        });
    }
}
