/*
 * Shows an in-app payment screen. On creation it reads the pay info and channel list from the
 * Road7PaySDKPlatform singleton, shows the first channel's product name and amount, and lists the
 * channels in a four-column grid. Picking a channel in the adapter callback changes the current
 * channel code and amount. The confirm button sends code "105" to the Alipay helper and "101" to
 * the WeChat helper, both with one PayCallBack. That callback routes 200 to success, 500 to a
 * cancel toast and any other code to failure, and resultShow swaps the selection UI for a result
 * layout on the main thread.
 */
package com.renlara.pay.ui.fragment;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlara.framework.MelteviaFragmentActivity;
import com.renlara.netbeans.InitConfigBean;
import com.renlara.pay.R;
import com.renlara.pay.Road7PaySDKPlatform;
import com.renlara.pay.adapter.InternalPayAdpater;
import com.renlara.pay.bean.PayBean;
import com.renlara.pay.bean.PayChannelBean;
import com.renlara.pay.bean.PayResult;
import com.renlara.pay.helper.AliPayHelper;
import com.renlara.pay.helper.WXPayHelper;
import com.renlara.pay.interfaces.PayCallBack;
import com.renlara.pay.interfaces.PayChannelSelectCallBack;
import com.renlara.pay.ui.PayActivity;
import com.renlara.sdk.utils.ResourceUtil;
import com.renlara.widget.MelteviaFragment;
import com.renlara.widget.MelteviaInnerFragment;

import java.util.List;

public class InternalPayFragment extends MelteviaFragment {

    private RecyclerView pay_rv;
    private TextView productName;
    private TextView money;
    private Button confirm;
    private LinearLayout result;
    private InternalPayAdpater adpater;
    /**
     * Starts as the first channel's code; the confirm click switches on this value to choose the
     * helper.
     */
    private String payChannel;//消费渠道
    private PayBean payBean;//支付信息
    /**
     * Set to true only when the callback gets code 200; nothing in this class sets it back to
     * false.
     */
    private boolean payResultFlag = false;//支付结果是（成功与否）默认false
    /**
     * Amount string handed to the pay helper; it is updated together with the displayed price so
     * the two match.
     */
    private String mMoney;
    /**
     * Static, so the list is shared by all instances and replaced each time onCreat runs.
     */
    private static List<PayChannelBean> payChannelList;
    private TextView label;
    private InitConfigBean.Items item;

    public InternalPayFragment(MelteviaFragmentActivity activity) {
        super(activity);
        initData();
    }

    public InternalPayFragment(MelteviaFragmentActivity activity, MelteviaInnerFragment innerFragment) {
        super(activity, innerFragment);
        initData();
    }

    private void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        return inflater.inflate(ResourceUtil.getLayoutId(getContext(), "internal_pay_fragment"), null);
    }

    @Override
    public void onCreat(View view) {
        // Reset the shared status so an earlier success does not stand while this payment is still
        // pending; resultShow sets it again once a result arrives.
        PayActivity.payStatus = false;
        payBean = Road7PaySDKPlatform.getInstance().getPayBean();
        // get(0) throws on an empty list, so the screen requires at least one channel from the
        // platform.
        payChannel = Road7PaySDKPlatform.getInstance().getPayChannelBeanList().get(0).getChannel();
        payChannelList = Road7PaySDKPlatform.getInstance().getPayChannelBeanList();
        productName = findViewById(ResourceUtil.getId(getContext(), "product_name"));
        money = findViewById(ResourceUtil.getId(getContext(), "money"));
        pay_rv = findViewById(ResourceUtil.getId(getContext(), "pay_rv"));
        pay_rv.setVisibility(View.VISIBLE);
        confirm = findViewById(ResourceUtil.getId(getContext(), "pay_confirm"));
        confirm.setVisibility(View.VISIBLE);
        result = findViewById(ResourceUtil.getId(getContext(), "pay_result_add"));
        label = findViewById(ResourceUtil.getId(getContext(), "pay_title"));
        label.setText("支付方式");
        label.setTextColor(Color.BLACK);
        productName.setText("商品名称:    " + payChannelList.get(0).getSelectedProduct().getProductDesc());
        mMoney = payChannelList.get(0).getSelectedProduct().getAmount();
        money.setText("RMB  " + mMoney);

        // The position from the adapter indexes the same payChannelList, so channel code, product
        // name and amount always come from one entry.
        adpater = new InternalPayAdpater(payChannelList, new PayChannelSelectCallBack() {
            @Override
            public void result(final int postion) {
                payChannel = payChannelList.get(postion).getChannel();
                productName.setText("商品名称:    " + payChannelList.get(postion).getSelectedProduct().getProductDesc());
                mMoney = payChannelList.get(postion).getSelectedProduct().getAmount();
                money.setText("RMB  " + mMoney);

            }
        });
        pay_rv.setAdapter(adpater);
        // Four channel items per row; for example, six channels fill one full row and two items of
        // the next.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        pay_rv.setLayoutManager(layoutManager);

        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.e("cys", "confirm click");
                PayCallBack payCallBack = new PayCallBack() {
                    @Override
                    public void response(PayResult result) {
                        // 200 means success and 500 means the user cancelled; every other code,
                        // including an unknown one, is shown as a failure with its message.
                        if (result.getCode() == 200) {
                            payResultFlag = true;
                            resultShow(true, "");
                        } else if (result.getCode() == 500) {//取消
                            Log.e("cys", "支付取消");
                            // Posted to the main looper because the pay callback may run on
                            // another thread; the other branches rely on resultShow posting for
                            // them.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getContext(), "支付取消", Toast.LENGTH_SHORT).show();
                                }
                            });

                        } else {
                            Log.e("cys", "pay error msg:" + result.getMsg());
                            resultShow(false, result.getMsg());
                        }
                    }
                };
                // A channel code other than "105" or "101" matches no case, so the click starts no
                // payment.
                switch (payChannel) {
                    case "105":
                        AliPayHelper.getSingleton().pay(activity.getContext(), payCallBack, payBean, mMoney, payChannel);
                        break;
                    case "101":
                        WXPayHelper.getSingleton().pay(getContext(), payCallBack, payBean, mMoney, payChannel);
                        break;
                }
            }
        });
    }

    public void resultShow(final boolean isSuccess, final String errorMsg) {

        // Posted to the main looper because this is called from the pay callback, and views must
        // be changed on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                confirm.setVisibility(View.GONE);
                pay_rv.setVisibility(View.GONE);
                LinearLayout view;
                if (isSuccess) {
                    // Opaque dark green for success; the failure branch uses red with alpha 0xF0.
                    label.setTextColor(Color.argb(0XFF, 0x00, 0x80, 0x00));
                    label.setText("支付成功");
                    view = (LinearLayout) activity.getContext().getLayoutInflater().inflate(R.layout.pay_result_success, null);
                    PayActivity.payStatus = true;
                } else {
                    Log.e("road7 internal", "pay error:" + errorMsg);
                    label.setTextColor(Color.argb(0XF0, 0xFF, 0x00, 0x00));
                    label.setText("支付失败");
                    view = (LinearLayout) activity.getContext().getLayoutInflater().inflate(R.layout.pay_result_fail, null);
                    PayActivity.payStatus = false;
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

                view.setLayoutParams(params);
                // addView appends, so each call adds another result layout; hiding the confirm
                // button above normally keeps this to one.
                result.addView(view);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Only delegates to the base refresh; this screen keeps no extra state to reload.
        super.onRefresh();
    }
}
