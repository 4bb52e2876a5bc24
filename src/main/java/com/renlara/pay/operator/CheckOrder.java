/*
 * Asks the server for the final state of one payment, named by the transactionId given at
 * construction, and reports the result through the BaseHelper message channel. netWork builds
 * signed parameters with getMap and posts them. The network layer answers on onComplete or
 * onFault, and onComplete hands the body to parseResponse. Depending on the returned state, the
 * locally stored web order is either removed through WebOrderManager or kept.
 */
package com.renlara.pay.operator;

import com.renlara.SDKFunctionHelper;
import com.renlara.interfaces.BaseHelper;
import com.renlara.interfaces.HttpInterface;
import com.renlara.localbeans.NetParamsBean;
import com.renlara.localbeans.PayResultBean;
import com.renlara.manager.Response;
import com.renlara.net.HttpNetWork;
import com.renlara.pay.db.WebOrderManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class CheckOrder extends BaseHelper implements HttpNetWork.HttpConnectionCallback, HttpInterface {

    private String transactionId;

    public CheckOrder(String transactionId) {
        super(SDKFunctionHelper.getInstance().getContext());
        this.transactionId = transactionId;
    }

    @Override
    public Map<String, Object> getMap() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("appId", configBean.getAppId());
        params.put("transactionId", transactionId);

        // 语言-地区
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        // The locale is sent as language-country, for example en-US for English in the United
        // States.
        params.put("language", language + "-" + country);

        sign(params);
        return params;
    }

    @Override
    public void parseResponse(String response) {
        try {
            JSONObject jsonObj = new JSONObject(response);
            int code = jsonObj.getInt("code");
            if (code == 200) {
                // data is read as text and then parsed a second time into its own object.
                JSONObject data = new JSONObject(jsonObj.getString("data"));
                // If data has no state field, no message is sent at all.
                if (data.has("state")) {
                    int state = data.getInt("state");
                    PayResultBean payResultBean = new PayResultBean();
                    if (state == 200) { // 成功
                        // The shared response's NetParamsBean is created on demand, so the fields
                        // below can be written into it and reused in the result.
                        if (SDKFunctionHelper.getInstance().getResponse().getNetParamsBean() == null) {
                            SDKFunctionHelper.getInstance().getResponse().setNetParamsBean(new NetParamsBean());
                        }
                        if (data.has("transactionId")) {
                            payResultBean.setTransactionId(data.getString("transactionId"));
                            // The transaction id fills both the transaction id and the game order
                            // id of the result.
                            payResultBean.setGameOrderId(data.getString("transactionId"));
                            SDKFunctionHelper.getInstance().getResponse().getNetParamsBean().setGameOrderId(data.getString("transactionId"));
                        }
                        if (data.has("money")) {
                            SDKFunctionHelper.getInstance().getResponse().getNetParamsBean().setMoney(Double.valueOf(data.getString("money")));
                            payResultBean.setMoney(Double.valueOf(data.getString("money")));
                        }
                        if (data.has("currency")) {
                            SDKFunctionHelper.getInstance().getResponse().getNetParamsBean().setCurrency(data.getString("currency"));
                            payResultBean.setCurrency(data.getString("currency"));
                        }
                        if (data.has("productName")) {
                            payResultBean.setProductId(data.getString("productName"));
                        }
                        Response resultResponse = new Response();
                        resultResponse.setNetParamsBean(SDKFunctionHelper.getInstance().getResponse().getNetParamsBean());
                        resultResponse.setPayResultBean(payResultBean);
                        // The success message goes out before the local order is deleted.
                        sendMessage(SUCCESS, 0, resultResponse);
                        WebOrderManager.getInstance(context).deleteOrder(data.getString("transactionId"));
                    } else if (state == 0) {
                        // State 0 sends a failure but keeps the stored order.
                        sendMessage(FAIL, 0, "check order " + "中间状态");
                    } else {
                        // Any other state deletes the stored order before reporting failure with
                        // code 103.
                        WebOrderManager.getInstance(context).deleteOrder(data.getString("transactionId"));
                        sendMessage(FAIL, 103, "check order " + "确认支付失败");
                    }
                }
            } else if (code == 201) {
                // Code 201 deletes by the id this object was built with, since no data object is
                // read in this branch.
                WebOrderManager.getInstance(context).deleteOrder(transactionId);
                String msg = jsonObj.getString("error_msg");
                sendMessage(FAIL, code, msg);
            } else {
                String msg = jsonObj.getString("error_msg");
                sendMessage(FAIL, code, msg);
            }
        } catch (Exception e) {
            // Any parse error or missing required field ends here, with the exception message as
            // text.
            sendMessage(FAIL, 111111, e.getMessage());
        }
    }

    @Override
    public void onComplete(String response) {
        parseResponse(response);
    }

    @Override
    public void onFault(String msg) {
        sendMessage(FAIL, 30501, msg);
    }

    public void netWork() {
        Map<String, Object> map = getMap();
        if (map != null) {
            String url = manager.getUrlHead() + "extend-sdk/road7/pay/order/tid/get";
            manager.doPost(url, map, this);
        }
    }

}
