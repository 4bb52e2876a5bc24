package com.renlara.pay.helper;

import android.app.Activity;
import android.content.Context;

import com.renlara.SDKFunctionHelper;
import com.renlara.helper.CallBackHelper;
import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.localbeans.NetParamsBean;
import com.renlara.manager.Response;
import com.renlara.pay.Road7PaySDKPlatform;
import com.renlara.pay.bean.PayBean;
import com.renlara.pay.bean.PayChannelBean;
import com.renlara.pay.bean.PayResult;
import com.renlara.pay.interfaces.PayCallBack;
import com.renlara.pay.operator.MakeOrder;
import com.renlara.pay.operator.RequestProducts;
import com.renlara.pay.ui.PayActivity;
import com.renlara.pay.ui.PayWebActivity;

/**
 * 支付流程：获取支付渠道后打开支付窗口，按所选渠道支付
 */
public class PayHelper {

    private static PayHelper instance;

    public static PayHelper getInstance() {
        if (instance == null) {
            instance = new PayHelper();
        }
        return instance;
    }

    /**
     * Fetches the server's pay window; on success the pay window opens with its channels.
     */
    public void getProductList(final Activity context, String gameExt, final PayBean payBean) {
        RequestProducts requestProducts = new RequestProducts(SDKFunctionHelper.getInstance().getResponse().getUserInfo(), payBean);
        requestProducts.setCallBack(new ParseResultCallBack() {
            @Override
            public void success(Response response) {
                PayActivity.createAndShow(context, payBean);
            }

            @Override
            public void fail(int code, String msg) {
                CallBackHelper.payFail(msg);
            }
        });
        requestProducts.netWork();
    }

    /**
     * Pays the channel's selected product the way the pay window does: WeChat (101) and Alipay
     * (105) through their helpers, reporting success only for a paid order; the web channel (21)
     * opens the pay page, which reports its result to the game itself.
     */
    public void startPay(Context context, String gameExt, PayChannelBean payChannelBean, final HelperPayCallBack callBack) {
        PayBean payBean = Road7PaySDKPlatform.getInstance().getPayBean();
        String money = payChannelBean.getSelectedProduct().getAmount();
        PayCallBack payCallBack = new PayCallBack() {
            @Override
            public void response(PayResult result) {
                if (result.getCode() == 200) {
                    callBack.paySuccess();
                } else {
                    // cancelled (500) or failed (501): not paid
                    callBack.payFail(501, result.getMsg());
                }
            }
        };
        switch (payChannelBean.getChannel()) {
            case "101":
                WXPayHelper.getSingleton().pay(context, payCallBack, payBean, money, "101");
                break;
            case "105":
                AliPayHelper.getSingleton().pay((Activity) context, payCallBack, payBean, money, "105");
                break;
            case "21":
                PayWebActivity.createAndShow(context);
                break;
        }
    }

    /**
     * Makes the order for the channel's selected product. On success the transaction id and the
     * order info (the pay page for web channels) are in NetParamsBean.
     */
    public void makeOrder(PayChannelBean payChannelBean, final HelperPayCallBack callBack) {
        MakeOrder makeOrder = new MakeOrder(SDKFunctionHelper.getInstance().getResponse().getUserInfo(),
                Road7PaySDKPlatform.getInstance().getPayBean(), payChannelBean.getSelectedProduct().getAmount(), payChannelBean.getChannel());
        makeOrder.setCallBack(new ParseResultCallBack() {
            @Override
            public void success(Response response) {
                NetParamsBean netParamsBean = SDKFunctionHelper.getInstance().getResponse().getNetParamsBean();
                netParamsBean.setGameOrderId(response.getPayResultBean().getTransactionId());
                netParamsBean.setPaymentUrl(response.getOrderInfo());
                callBack.paySuccess();
            }

            @Override
            public void fail(int code, String msg) {
                callBack.payFail(code, msg);
            }
        });
        makeOrder.netWork();
    }

    public interface HelperPayCallBack {
        void paySuccess();

        void payFail(int code, String msg);
    }
}
