/*
 * Creates a payment order on the server for the chosen channel and amount. It combines the
 * logged-in user's ids, the role data in the PayBean, fixed order settings and device details into
 * one signed request. netWork posts the map from getMap, and onComplete forwards the reply to
 * parseResponse. On success it returns the order info and the new transaction id inside a
 * Response. onFault and every error become FAIL messages.
 */
package com.renlara.pay.operator;

import android.os.Build;

import com.renlara.SDKFunctionHelper;
import com.renlara.interfaces.BaseHelper;
import com.renlara.interfaces.HttpInterface;
import com.renlara.localbeans.PayResultBean;
import com.renlara.localbeans.UserInfo;
import com.renlara.manager.Response;
import com.renlara.net.HttpNetWork;
import com.renlara.pay.bean.PayBean;
import com.renlara.sdk.utils.DateUtil;
import com.renlara.sdk.utils.DeviceUtil;
import com.renlara.sdk.utils.NetWorkUtil;
import com.renlara.util.ReadProperties;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 创建订单的接口
 */

public class MakeOrder extends BaseHelper implements HttpNetWork.HttpConnectionCallback, HttpInterface {

    private UserInfo userInfo;
    private PayBean payBean;
    /**
     * The amount is kept as text and sent exactly as given.
     */
    private String money;
    private String payCode;

    public MakeOrder(UserInfo userInfo, PayBean payBean, String money, String payCode) {
        super(SDKFunctionHelper.getInstance().getContext());
        this.userInfo = userInfo;
        this.payBean = payBean;
        this.money = money;
        this.payCode = payCode;
    }

    @Override
    public Map<String, Object> getMap() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("appId", configBean.getAppId());
        params.put("packageId", configBean.getPackageId());
        params.put("userId", userInfo.getUserId());
        params.put("gameUserId", userInfo.getGameUserId());
        params.put("gameOrderId", payBean.getGameOrderId());
        params.put("gameZoneId", payBean.getGameZoneId());
        params.put("roleId", payBean.getRoleId());
        params.put("roleName", payBean.getRoleName());
        params.put("vipLevel", payBean.getVipLevel());
        params.put("channel", payCode);
        // The same payCode fills both channel and code.
        params.put("code", payCode);
        params.put("amount", money);
        // Currency and language are fixed to CNY and zh_CN whatever the device locale.
        params.put("currency", "CNY");
        params.put("productName", payBean.getProductName());
        params.put("itemType", 0);
        params.put("isOfficial", 0);
        params.put("source", 1);
        // 0 when Wi-Fi is connected, otherwise 2, the same rule as the other pay requests.
        params.put("network", !NetWorkUtil.isWifiConnect(context) ? 2 : 0);
        // Level and exInfo fall back to an empty string when unset, so the map never holds null
        // for them.
        params.put("level", payBean.getLevel() == null ? "" : payBean.getLevel());
        params.put("version", DeviceUtil.getVersion(context));
        params.put("language", "zh_CN");
        params.put("exInfo", netParamsBean.getExInfo() == null ? "" : netParamsBean.getExInfo());

        params.put("model", Build.MODEL);
        params.put("operatorOs", "android" + Build.VERSION.RELEASE);
        params.put("deviceNo", deviceNo);
        params.put("device", DeviceUtil.getAndroidId(context));
        params.put("packageName", configBean.getPackageName());
        params.put("sdkVersion", configBean.getSdkVersion());
        params.put("clientTime", DateUtil.getCurrentTimeFormat());
        params.put("isp", NetWorkUtil.getNetOperator(context));
        String report = ReadProperties.getProperties(context, "game_id.properties");
        params.put("report", report);
        // gameExt is always sent empty here, even though PayManager receives one from the role
        // bean.
        params.put("gameExt", "");
        sign(params);
        return params;
    }

    public void netWork() {
        Map<String, Object> map = getMap();
        if (map != null) {
            String url = manager.getUrlHead() + "pay-sdk/road7/pay/order/create";
            manager.doPost(url, map, this);
        }
    }

    @Override
    public void parseResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            int code = object.getInt("code");
            if (code == 200) {
                // Both fields are read from data before anything is sent. A reply missing either
                // one ends in the catch with a FAIL rather than a partial SUCCESS.
                String orderInfo = object.getJSONObject("data").getString("orderInfo");
                String transactionId = object.getJSONObject("data").getString("transactionId");
                Response resultResponse = new Response();
                resultResponse.setOrderInfo(orderInfo);
                PayResultBean resultBean = new PayResultBean();
                // Only the transaction id is filled in the result bean, and the other payment
                // fields stay unset.
                resultBean.setTransactionId(transactionId);
                resultResponse.setPayResultBean(resultBean);
                sendMessage(SUCCESS, 0, resultResponse);
            } else {
                String msg = object.getString("error_msg");
                sendMessage(FAIL, code, msg);
            }
        } catch (Exception e) {
            String msg = e.getMessage();
            // Exceptions are reported with the exception message, which may be null.
            sendMessage(FAIL, 111111, msg);
        }
    }

    /*
      这里主要是调用回调方法,将相关需要的信息传递过去
     */
    @Override
    public void onComplete(String response) {
        parseResponse(response);
    }

    @Override
    public void onFault(String msg) {
        sendMessage(FAIL, 30501, msg);
    }

}
