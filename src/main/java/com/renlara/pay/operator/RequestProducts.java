/*
 * Fetches the pay window configuration for the current user and role and stores the returned pay
 * channel list on Road7PaySDKPlatform. netWork posts the signed map from getMap, and onComplete
 * passes the reply to parseResponse. parseResponse parses the payments array with Gson and then
 * sends an empty SUCCESS Response. Listeners therefore read the channels from the platform rather
 * than from the message.
 */
package com.renlara.pay.operator;

import com.google.gson.reflect.TypeToken;
import com.renlara.SDKFunctionHelper;
import com.renlara.interfaces.BaseHelper;
import com.renlara.interfaces.HttpInterface;
import com.renlara.localbeans.UserInfo;
import com.renlara.manager.Response;
import com.renlara.net.HttpNetWork;
import com.renlara.pay.Road7PaySDKPlatform;
import com.renlara.pay.bean.PayBean;
import com.renlara.pay.bean.PayChannelBean;
import com.renlara.sdk.utils.DeviceUtil;
import com.renlara.sdk.utils.NetWorkUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 请求商品列表接口，获取支付渠道
 */

public class RequestProducts extends BaseHelper implements HttpNetWork.HttpConnectionCallback, HttpInterface {

    private UserInfo userInfo;
    private PayBean payBean;

    public RequestProducts(UserInfo userInfo, PayBean payBean) {
        super(SDKFunctionHelper.getInstance().getContext());
        this.userInfo = userInfo;
        this.payBean = payBean;
    }

    @Override
    public Map<String, Object> getMap() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("appId", configBean.getAppId());
        params.put("packageId", configBean.getPackageId());
        params.put("userId", userInfo.getUserId());
        params.put("roleId", payBean.getRoleId());
        params.put("source", 1);
        // 0 when Wi-Fi is connected, otherwise 2.
        params.put("network", NetWorkUtil.isWifiConnect(context) ? 0 : 2);
        // A missing level is sent as an empty string.
        params.put("level", payBean.getLevel() == null ? "" : payBean.getLevel());
        params.put("version", DeviceUtil.getVersion(context));
        params.put("productName", payBean.getProductName());
        // 如果有传exInfo则传否则传""
        params.put("exInfo", netParamsBean.getExInfo() == null ? "" : netParamsBean.getExInfo());
        sign(params);
        return params;
    }

    public void netWork() {
        Map<String, Object> map = getMap();
        if (map != null) {
            String url = manager.getUrlHead() + "config-sdk/road7/config/paywindow/cn/get";
            manager.doPost(url, map, this);
        }
    }

    @Override
    public void parseResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            int code = object.getInt("code");
            if (code == 200) {
                // Without a payments field the stored channel list is left as it was, yet SUCCESS
                // is still sent.
                if (object.has("payments")) {
                    String payments = object.getString("payments");
                    // The anonymous TypeToken subclass keeps the generic type List<PayChannelBean>
                    // at runtime, so Gson builds PayChannelBean items instead of maps.
                    List<PayChannelBean> payChannelList = gson.fromJson(payments, new TypeToken<List<PayChannelBean>>() {
                    }.getType());
                    Road7PaySDKPlatform.getInstance().setPayChannelBeanList(payChannelList);
                }
                Response resultResponse = new Response();
                sendMessage(SUCCESS, 0, resultResponse);
            } else {
                // A non-200 code is passed on with the server's error_msg as the message.
                String msg = object.getString("error_msg");
                sendMessage(FAIL, code, msg);
            }
        } catch (Exception e) {
            String msg = e.getMessage();
            // Malformed JSON or a Gson failure ends here and is reported with the exception
            // message.
            sendMessage(FAIL, 111111, msg);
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

}
