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
import com.renlara.pay.operator.MakeOrder;
import com.renlara.pay.operator.RequestProducts;
import com.renlara.pay.ui.PayActivity;

/**
 * 支付流程：获取支付渠道后打开支付窗口，下单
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
     * Makes the order for the channel's selected product. On success the transaction id and the
     * order info (the pay page for web channels) are in NetParamsBean.
     */
    public void startPay(Context context, String gameExt, PayChannelBean payChannelBean, final HelperPayCallBack callBack) {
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
