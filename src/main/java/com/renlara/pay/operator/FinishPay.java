/*
 * Reports to the server how a payment ended on the client. It sends the client result code,
 * transaction id and pay channel along with device, network and package details. netWork posts the
 * signed map from getMap. The reply reaches parseResponse through onComplete, or onFault on a
 * transport error, and both end in a SUCCESS or FAIL message from BaseHelper.
 */
package com.renlara.pay.operator;

import android.os.Build;

import com.renlara.SDKFunctionHelper;
import com.renlara.interfaces.BaseHelper;
import com.renlara.interfaces.HttpInterface;
import com.renlara.manager.Response;
import com.renlara.net.HttpNetWork;
import com.renlara.sdk.utils.DateUtil;
import com.renlara.sdk.utils.DeviceUtil;
import com.renlara.sdk.utils.NetWorkUtil;
import com.renlara.util.ReadProperties;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 通知服务器支付结束
 */
public class FinishPay extends BaseHelper implements HttpNetWork.HttpConnectionCallback, HttpInterface {

    /**
     * Sent unchanged as clientPayStatus.
     */
    private int resultCode;
    private String transactionId;
    private String payCode;

    public FinishPay(int resultCode, String transactionId, String payCode) {
        super(SDKFunctionHelper.getInstance().getContext());
        this.resultCode = resultCode;
        this.transactionId = transactionId;
        this.payCode = payCode;

    }

    @Override
    public Map<String, Object> getMap() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("appId", configBean.getAppId());
        params.put("packageId", configBean.getPackageId());
        params.put("transactionId", transactionId);
        params.put("channel", payCode);
        // Receipt and third-party transaction id are always sent empty.
        params.put("receipt", "");
        params.put("thirdTransactionId", "");
        params.put("clientPayStatus", resultCode);
        // 0 when Wi-Fi is connected, otherwise 2.
        params.put("network", NetWorkUtil.isWifiConnect(context) ? 0 : 2);
        params.put("model", Build.MODEL);
        params.put("operatorOs", "android" + Build.VERSION.RELEASE);
        params.put("deviceNo", deviceNo);
        params.put("device", DeviceUtil.getAndroidId(context));
        params.put("packageName", configBean.getPackageName());
        params.put("sdkVersion", configBean.getSdkVersion());
        params.put("version", DeviceUtil.getVersion(context));
        params.put("clientTime", DateUtil.getCurrentTimeFormat());
        // A missing extra info in the shared NetParamsBean becomes an empty string rather than
        // null.
        params.put("exInfo", netParamsBean.getExInfo() == null ? "" : netParamsBean.getExInfo());
        params.put("isp", NetWorkUtil.getNetOperator(context));
        // The result of reading game_id.properties is sent as report.
        String report = ReadProperties.getProperties(context, "game_id.properties");
        params.put("report", report);
        sign(params);
        return params;
    }

    public void netWork() {
        Map<String, Object> map = getMap();
        if (map != null) {
            String url = manager.getUrlHead() + "pay-sdk/road7/pay/order/finish";
            manager.doPost(url, map, this);
        }
    }

    @Override
    public void parseResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            int code = object.getInt("code");
            if (code == 200) {
                Response resultResponse = new Response();
                // On success an empty Response is sent, so the caller learns only that the server
                // accepted the notice.
                sendMessage(SUCCESS, 0, resultResponse);
            } else {
                // Any code other than 200 is passed on with the server's error_msg. A missing
                // error_msg throws and is reported by the catch below instead.
                String msg = object.getString("error_msg");
                sendMessage(FAIL, code, msg);
            }
        } catch (Exception e) {
            String msg = e.getMessage();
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
