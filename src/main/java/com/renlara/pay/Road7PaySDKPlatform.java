/*
 * Acts as the pay SDK's shared entry point, reached through one lazily created instance. That
 * instance also stores the current PayBean, the selected PayChannelBean and the channel list for
 * other pay code to read and replace. Starting a payment is handed to the PayManager singleton,
 * while initPay repeats the order check for each transaction id saved by WebOrderManager.
 */
package com.renlara.pay;

import android.app.Activity;
import android.content.Intent;

import com.renlara.gameEvent.bean.GameRoleBean;
import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.interfaces.PayCallBack;
import com.renlara.manager.Response;
import com.renlara.netbeans.Road7CallManager;
import com.renlara.pay.bean.PayBean;
import com.renlara.pay.bean.PayChannelBean;
import com.renlara.pay.db.WebOrderManager;
import com.renlara.pay.manager.PayManager;
import com.renlara.pay.operator.CheckOrder;
import com.renlara.sdk.utils.LogUtils;

import java.util.List;

public class Road7PaySDKPlatform {
    private static Road7PaySDKPlatform instance;
    private PayChannelBean payChannelBean;
    private List<PayChannelBean> payChannelBeanList;
    private PayBean payBean;

    /**
     * Creates the instance on the first call and returns the same object afterwards, so the stored
     * beans persist between calls.
     */
    public static Road7PaySDKPlatform getInstance() {
        if (instance == null) {
            instance = new Road7PaySDKPlatform();
        }
        return instance;
    }

    public PayChannelBean getPayChannelBean() {
        return payChannelBean;
    }

    public void setPayChannelBean(PayChannelBean payChannelBean) {
        this.payChannelBean = payChannelBean;
    }

    public PayBean getPayBean() {
        return payBean;
    }

    public void setPayBean(PayBean payBean) {
        this.payBean = payBean;
    }


    /**
     * Checks the web orders stored while paying; a paid one reaches InitCallBack.initCheckOrderSuccess.
     */
    public void initPay(Activity activity) {
        // Issues one separate CheckOrder request per stored id, and an empty store sends nothing.
        // This method itself never removes any id from the store.
        for (String transactionId : WebOrderManager.getInstance(activity).queryAllOrder()) {
            CheckOrder checkOrder = new CheckOrder(transactionId);
            checkOrder.setCallBack(new ParseResultCallBack() {
                @Override
                public void success(Response response) {
                    Road7CallManager.getInstance().getInitCallBack().initCheckOrderSuccess(response.getPayResultBean());
                }

                @Override
                public void fail(int code, String msg) {
                    // A failed check is only logged, so that order is not reported to the init
                    // callback on this pass.
                    LogUtils.e("check order " + code + " " + msg);
                }
            });
            checkOrder.netWork();
        }
    }


    public void startPay(Activity activity, GameRoleBean gameRoleBean, PayCallBack listener) {
        PayManager.getSingleton().pay(activity, gameRoleBean, listener);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public List<PayChannelBean> getPayChannelBeanList() {
        return payChannelBeanList;
    }

    public void setPayChannelBeanList(List<PayChannelBean> payChannelBeanList) {
        this.payChannelBeanList = payChannelBeanList;
    }
}
