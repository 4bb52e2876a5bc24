/*
 * Builds a plain text list from the current channel's products, one row per product, and turns a
 * tap into the order's product. The tap writes the product to every channel in the platform list,
 * to the current channel object and, by name, to the shared PayBean, before handing control to the
 * host activity.
 */
package com.renlara.pay.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renlara.framework.MelteviaFragmentActivity;
import com.renlara.pay.Road7PaySDKPlatform;
import com.renlara.pay.bean.PayChannelBean;
import com.renlara.pay.ui.PayActivity;
import com.renlara.pay.ui.PayGoodsListActivity;
import com.renlara.sdk.utils.ResourceUtil;
import com.renlara.widget.MelteviaFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表支付页：列出所选渠道的商品，选中的商品成为该渠道的支付商品。
 * In PayActivity the channel's own pay page follows; PayGoodsListActivity pays at once.
 */
public class PayGoodsListFragment extends MelteviaFragment {

    public PayGoodsListFragment(MelteviaFragmentActivity activity) {
        super(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        return inflater.inflate(ResourceUtil.getLayoutId(getContext(), "cg_pay_goods_list"), null);
    }

    @Override
    public void onCreat(View view) {
        super.onCreat(view);
        final PayChannelBean payChannelBean = Road7PaySDKPlatform.getInstance().getPayChannelBean();
        final List<PayChannelBean.Product> products = payChannelBean.getProducts();
        // Rows follow products by index, which the click handler relies on to turn a position back
        // into a product.
        List<String> goods = new ArrayList<String>();
        for (PayChannelBean.Product product : products) {
            // A product with description "Gold pack" and amount 6 appears as "Gold pack    RMB
            // 6".
            goods.add(product.getProductDesc() + "    RMB  " + product.getAmount());
        }
        ListView listGoods = (ListView) view.findViewById(ResourceUtil.getId(getContext(), "list_goods"));
        listGoods.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, goods));
        listGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // the pick is the order's product on every channel
                PayChannelBean.Product product = products.get(position);
                for (PayChannelBean channel : Road7PaySDKPlatform.getInstance().getPayChannelBeanList()) {
                    channel.setSelectedProduct(product);
                }
                // Covers the current channel object too, whether or not it is one of the list
                // entries above.
                payChannelBean.setSelectedProduct(product);
                // The PayBean gets the product name, not the description shown in the row.
                Road7PaySDKPlatform.getInstance().getPayBean().setProductName(product.getProductName());
                // Any host that is not a PayActivity is cast to PayGoodsListActivity, so other
                // hosts throw ClassCastException here.
                if (activity instanceof PayActivity) {
                    ((PayActivity) activity).showPayChannel(-1000, payChannelBean);
                } else {
                    ((PayGoodsListActivity) activity).sendPay("");
                }
            }
        });
    }
}
