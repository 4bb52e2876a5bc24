/*
 * Shows a window that lists pay channels in a four-column grid, shows the chosen product's name
 * and amount, and on confirm hands the order to the WeChat or Alipay helper chosen by channel
 * code. createAndShow hands in the channel list through a static field, and initView reads that
 * field. The pay callback switches the window to a success or failure panel on the main thread.
 * Close reports the outcome to CallBackHelper and dismisses both this window and the outer pay
 * window held by GetPayActivityHelper.
 */
package com.renlara.pay.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlara.framework.MelteviaActivity;
import com.renlara.helper.CallBackHelper;
import com.renlara.localbeans.PayResultBean;
import com.renlara.pay.R;
import com.renlara.pay.adapter.InternalPayAdpater;
import com.renlara.pay.bean.PayBean;
import com.renlara.pay.bean.PayChannelBean;
import com.renlara.pay.bean.PayResult;
import com.renlara.pay.helper.AliPayHelper;
import com.renlara.pay.helper.GetPayActivityHelper;
import com.renlara.pay.helper.WXPayHelper;
import com.renlara.pay.interfaces.PayCallBack;
import com.renlara.pay.interfaces.PayChannelSelectCallBack;
import com.renlara.sdk.utils.ResourceUtil;

import java.util.List;

/**
 * 游戏内支付+
 */
public class InternalPayActivity extends MelteviaActivity {
    private ImageView close;
    private Button confirm;
    private TextView productName, money;
    private RecyclerView pay_rv;
    private LinearLayout result;
    private TextView label;
    /**
     * Static and shared by every instance, so each createAndShow call replaces the list that any
     * earlier window reads.
     */
    private static List<PayChannelBean> payChannelList;
    private InternalPayAdpater adpater;
    private String payChannel;
    private PayBean payBean;
    private String mMoney;
    /**
     * Set true only by a response with code 200. Close reads it to choose between the success and
     * failure callbacks, then resets it.
     */
    private boolean payResultFlag = false;

    public InternalPayActivity(Context context, PayBean payBean) {
        super(context);
        this.payBean = payBean;
    }

    /**
     * The static list is assigned before the window is built and shown, because initView reads it
     * rather than reading a constructor argument.
     */
    public static InternalPayActivity createAndShow(Context context, List<PayChannelBean> channelBeanList, PayBean payBean) {
        payChannelList = channelBeanList;
        InternalPayActivity internalPayActivity = new InternalPayActivity(context, payBean);
        internalPayActivity.show();
        return internalPayActivity;
    }

    @Override
    protected void onCreate(View windowView) {
        super.onCreate(windowView);
    }


    @Override
    protected int createView() {
        return ResourceUtil.getLayoutId(context, "internal_pay_activity");
    }

    @Override
    protected void initView() {
        // Defaults to the first channel, so the list must be non-empty; index 0 of an empty list
        // throws IndexOutOfBoundsException.
        payChannel = payChannelList.get(0).getChannel();
        close = (ImageView) findViewById(ResourceUtil.getId(context, "img_close"));
        productName = (TextView) findViewById(ResourceUtil.getId(context, "product_name"));
        money = (TextView) findViewById(ResourceUtil.getId(context, "money"));
        pay_rv = (RecyclerView) findViewById(ResourceUtil.getId(context, "pay_rv"));
        pay_rv.setVisibility(View.VISIBLE);
        confirm = (Button) findViewById(ResourceUtil.getId(context, "pay_confirm"));
        confirm.setVisibility(View.VISIBLE);
        result = (LinearLayout) findViewById(ResourceUtil.getId(context, "pay_result_add"));
        label = (TextView) findViewById(ResourceUtil.getId(context, "pay_title"));
        label.setText("支付方式");
        label.setTextColor(Color.BLACK);
        productName.setText("商品名称:    " + payChannelList.get(0).getSelectedProduct().getProductDesc());
        // The amount stays the product's string and is passed unchanged to the pay helpers as
        // mMoney.
        mMoney = payChannelList.get(0).getSelectedProduct().getAmount();
        money.setText("RMB  " + mMoney);
        // The adapter reports a tapped position, and the channel, product text and amount are all
        // re-read from that entry. For example, tapping position 2 makes payChannelList.get(2) the
        // channel that confirm will use.
        adpater = new InternalPayAdpater(payChannelList, new PayChannelSelectCallBack() {
            @Override
            public void result(int postion) {
                payChannel = payChannelList.get(postion).getChannel();
                productName.setText("商品名称:    " + payChannelList.get(postion).getSelectedProduct().getProductDesc());
                mMoney = payChannelList.get(postion).getSelectedProduct().getAmount();
                money.setText("RMB  " + mMoney);
            }
        });
        pay_rv.setAdapter(adpater);
        // Four columns, so six channels lay out as two rows of four and two.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        pay_rv.setLayoutManager(layoutManager);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("cys", "confirm click");
                PayCallBack payCallBack = new PayCallBack() {
                    @Override
                    public void response(PayResult result) {
                        // Code 200 means success and 500 means cancelled; any other code is a
                        // failure carrying the helper's message. On cancel only a toast is shown,
                        // and the grid and confirm button stay, so the user can pick again.
                        if (result.getCode() == 200) {
                            payResultFlag = true;
                            resultShow(true, "");
                        } else if (result.getCode() == 500) {
                            Log.e("cys", "支付取消");
                            // The toast is posted to the main looper because the helper may call
                            // back on another thread.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, "支付取消", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            Log.e("cys", "pay error msg:" + result.getMsg());
                            resultShow(false, result.getMsg());
                        }
                    }
                };
                // Only "101" (WXPayHelper) and "105" (AliPayHelper) start a payment. Any other
                // channel code makes the click do nothing.
                switch (payChannel) {
                    case "101":
                        WXPayHelper.getSingleton().pay(context, payCallBack, payBean, mMoney, payChannel);
                        break;
                    case "105":
                        AliPayHelper.getSingleton().pay(context, payCallBack, payBean, mMoney, payChannel);
                        break;
                    default:
                        break;
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Success is reported only if some response in this window returned 200; closing
                // before any result counts as a failure.
                if (payResultFlag) {
                    CallBackHelper.paySuccess(new PayResultBean());
                } else {
                    CallBackHelper.payFail("支付失败");
                }
                payResultFlag = false;
                InternalPayActivity.this.dismiss();
                // Also closes the outer pay window that PayActivity.createAndShow registered, so
                // both layers go away together.
                GetPayActivityHelper.getInstance(context).getPayActivity().dismiss();
            }
        });
    }

    /**
     * Posts to the main looper because the pay callbacks may arrive off the UI thread. Hiding
     * confirm and the grid leaves close as the only action. Each call adds one more panel to the
     * result container, so two calls would stack two panels.
     */
    public void resultShow(final boolean isSuccess, final String errorMsg) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                confirm.setVisibility(View.GONE);
                pay_rv.setVisibility(View.GONE);
                LinearLayout view;
                if (isSuccess) {
                    // Opaque green for success; the failure branch uses red at alpha 240.
                    label.setTextColor(Color.argb(255, 0, 128, 0));
                    label.setText("支付成功");
                    view = (LinearLayout) context.getLayoutInflater().inflate(R.layout.pay_result_success, null);
                } else {
                    Log.e("road7 internal", "pay error:" + errorMsg);
                    label.setTextColor(Color.argb(240, 255, 0, 0));
                    label.setText("支付失败");
                    view = (LinearLayout) context.getLayoutInflater().inflate(R.layout.pay_result_fail, null);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                view.setLayoutParams(params);
                result.addView(view);
            }
        });
    }
}
