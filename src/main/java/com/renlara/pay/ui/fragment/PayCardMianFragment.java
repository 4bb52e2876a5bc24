/*
 * Lists the child channels of the channel selected in PayActivity and, on a tap, marks that row in
 * the adapter and asks PayActivity to show the tapped child channel with code 100.
 */
package com.renlara.pay.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renlara.pay.adapter.SelectAdapter;
import com.renlara.pay.bean.PayChannelBean;
import com.renlara.pay.ui.PayActivity;
import com.renlara.sdk.utils.ResourceUtil;
import com.renlara.widget.MelteviaFragment;

import java.util.List;

/**
 * 卡类支付选择页：列出分组渠道的子渠道，选中后进入该渠道的支付页
 */
public class PayCardMianFragment extends MelteviaFragment {

    public PayCardMianFragment(PayActivity activity) {
        super(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        return inflater.inflate(ResourceUtil.getLayoutId(getContext(), "cg_pay_card_main"), null);
    }

    @Override
    public void onCreat(View view) {
        super.onCreat(view);
        // The host must be a PayActivity with a channel already selected; the cast throws
        // ClassCastException for any other host.
        final List<PayChannelBean> nodes = ((PayActivity) activity).getSelectPayChannel().getNodes();
        final SelectAdapter selectAdapter = new SelectAdapter(nodes, getContext());
        ListView listSelect = (ListView) view.findViewById(ResourceUtil.getId(getContext(), "list_select"));
        listSelect.setAdapter(selectAdapter);
        listSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Position indexes both the adapter and nodes, since the adapter was built from
                // this same list.
                selectAdapter.setSelect(position);
                ((PayActivity) activity).showPayChannel(100, nodes.get(position));
            }
        });
    }
}
