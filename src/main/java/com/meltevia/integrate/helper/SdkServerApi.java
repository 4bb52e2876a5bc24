/*
 * Sends signed POST requests to a game backend for three steps: registering a third-party login,
 * creating a payment order, and reporting a finished order to a notify URL. Each public method
 * reads settings from the SdkManager config data and fills a parameter map with account, role,
 * device and time fields. It then joins chosen values in a fixed order with the appKey, signs that
 * string and passes the map to HttpClient. Responses are moved onto the activity's UI thread
 * before parsing, and a JSON "code" of 200 counts as success. A successful login stores the user
 * id in SdkManager, and makeOrder later sends that id as thirdUserId, so login has to finish
 * before an order is made.
 */
package com.meltevia.integrate.helper;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.meltevia.achive.MSGHandle;
import com.meltevia.integrate.core.SdkManager;
import com.meltevia.integrate.bean.FinishOrderParams;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.login.LoginDispatcher;
import com.meltevia.integrate.callback.FinishOrderCallback;
import com.meltevia.integrate.callback.LoginExCallback;
import com.meltevia.integrate.callback.MakeOrderCallBack;
import com.meltevia.integrate.net.HttpClient;
import com.meltevia.integrate.util.DateUtil2;
import com.meltevia.integrate.util.DeviceUtil2;
import com.meltevia.integrate.util.LogUtil;
import com.meltevia.integrate.util.NetworkUtil;
import com.meltevia.integrate.util.SignUtil;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SdkServerApi {

    // An abstract version whose first digit is above 1 uses the newer API path
    private static void appendApiPath(String sdkAbstractVersion, StringBuffer stringBuffer, String oldApiPath, String newApiPath) {
        LogUtil.log(sdkAbstractVersion);
        // A null or empty version takes the old path without trying to parse it.
        if (sdkAbstractVersion == null) {
            stringBuffer.append(oldApiPath);
        } else {
            if (sdkAbstractVersion.length() <= 0) {
                stringBuffer.append(oldApiPath);
            } else {
                try {
                    // Only the first character is parsed. "2.1.0" gives 2 and the new path, "1.9"
                    // gives 1 and the old path, and "10.0" also gives 1 and the old path. A
                    // non-digit first character such as "v2" throws and is handled by the catch
                    // below.
                    int versionInt = Integer.parseInt(sdkAbstractVersion.substring(0, 1));
                    if (versionInt > 1) {
                        stringBuffer.append(newApiPath);
                    } else {
                        stringBuffer.append(oldApiPath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // When parsing fails the old path is still appended, so every branch adds
                    // exactly one path to the buffer.
                    stringBuffer.append(oldApiPath);
                }
            }
        }
    }

    /**
     * Registers the result of a third-party login with the backend. On a network fault it reports
     * failure. On a response it hands off to handleLoginResponse, which updates loginResult and
     * forwards it to LoginDispatcher.
     */
    public static void loginUser(final Activity activity, final LoginResult loginResult) {
        SDKConfigData sdkConfigData = SdkManager.getInstance().getConfigData();
        String appId = sdkConfigData.getValue("appId");
        String gameUrl = sdkConfigData.getValue("gameUrl");
        String appKey = sdkConfigData.getValue("appKey");
        String sdkVersion = sdkConfigData.getValue("sdkVersion");
        String sdkAbstractVersion = sdkConfigData.getValue("sdkAbstractVersion");
        String packageId = sdkConfigData.getValue("packageId");
        String childChannelId = sdkConfigData.getValue("childChannelId");
        String childChannelName = sdkConfigData.getValue("childChannelName");
        // The API path is appended straight after gameUrl and no separator is inserted here, so
        // the configured gameUrl decides how the two join.
        final StringBuffer stringBuffer = new StringBuffer(gameUrl);
        appendApiPath(
                sdkAbstractVersion,
                stringBuffer,
                "client/abstract/userAdd",
                "user-abstract/abstract/user/login/v1"
        );
        final Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("source", 1);
        params.put("packageId", packageId);
        params.put("loginMethod", loginResult.getLoginWay());
        params.put("thirdUserId", loginResult.getUserId());
        String token = loginResult.getToken();
        // The token is URL-encoded for the request but decoded again when the sign string is
        // built, so the signature covers the raw token.
        params.put("thirdToken", URLEncoder.encode(token));
        params.put("version", DeviceUtil2.getVersionName(activity));
        if (sdkVersion != null) {
            params.put("sdkVersion", sdkVersion);
        }
        if (sdkAbstractVersion != null) {
            params.put("sdkAbstractVersion", sdkAbstractVersion);
        }
        if (!TextUtils.isEmpty(childChannelId)) {
            params.put("childChannelId", childChannelId);
        }
        if (!TextUtils.isEmpty(childChannelName)) {
            params.put("childChannelName", childChannelName);
        }
        // 0 means the device is on Wi-Fi and 1 means any other connection.
        params.put("network", NetworkUtil.isWifi(activity) ? 0 : 1);
        params.put("model", Build.MODEL);
        params.put("operatorOs", "android" + android.os.Build.VERSION.RELEASE);
        params.put("deviceNo", DeviceUtil2.getDeviceNo(activity));
        params.put("device", DeviceUtil2.getDevice(activity));
        params.put("androidId", DeviceUtil2.getAndroidId(activity));
        params.put("clientTime", DateUtil2.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
        // The millisecond timestamp is part of the signature. The formatted clientTime is sent but
        // not signed.
        params.put("timestamp", System.currentTimeMillis());
        params.put("exInfo", loginResult.getExInfo());
        // The sign string is packageId, raw token, thirdUserId (only when the login user id is
        // non-empty), timestamp, appId and appKey. For example, "p1", "t", an empty id, 1000, "9"
        // and "k" give "p1t10009k". A null value is appended as the text "null".
        StringBuilder signBuilder = new StringBuilder();
        signBuilder.append(params.get("packageId"));
        signBuilder.append(URLDecoder.decode(String.valueOf(params.get("thirdToken"))));
        if (loginResult.getUserId() != null && loginResult.getUserId().length() != 0) {
            signBuilder.append(params.get("thirdUserId"));
        }
        signBuilder.append(params.get("timestamp"));
        signBuilder.append(params.get("appId"));
        signBuilder.append(appKey);

        // The appKey goes only into the signed string and is never put in the request map.
        String sign = SignUtil.sign(signBuilder.toString());

        params.put("sign", sign);
        // Both HttpClient callbacks post their work through runOnUiThread, so login callbacks and
        // response parsing run on the UI thread.
        HttpClient.request(activity, stringBuffer.toString(), params, HttpClient.HttpMethod.POST, new HttpClient.HttpCallback() {
            @Override
            public void onFault(final String msg) {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failure goes to the holder's login callback when one is set, and
                        // always to LoginDispatcher. Both get code 111101 and the login way of the
                        // original result.
                        if (SdkManager.getInstance().getCallbackHolder() != null && SdkManager.getInstance().getCallbackHolder().getLoginCallBack() != null) {
                            SdkManager.getInstance().getCallbackHolder().getLoginCallBack().loginFail(loginResult.getLoginWay(), 111101, "intergrate user add fail:" + msg);
                        } else {
                            LogUtil.log("SDKMeltevia.getInstance().getLoginCallBack() == null");
                        }
                        LoginDispatcher.getInstance().dispatchLoginFail(loginResult.getLoginWay(), 111101, "intergrate user add fail:" + msg);
                    }
                });

            }

            @Override
            public void onComplete(final String response) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleLoginResponse(activity, response, loginResult);
                    }
                });
            }
        });
    }

    /**
     * Turns the login response into an updated loginResult. Only code 200 leads to dispatchLogin.
     * Every other outcome reports failure with login way -1 and code 111101, both to the holder's
     * callback when present and to LoginDispatcher.
     */
    private static void handleLoginResponse(Activity activity, String msg, final LoginResult loginResult) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            int code = jsonObject.getInt("code");
            if (code == 200) {
                String data = jsonObject.optString("data");
                // "data" is parsed as its own JSON object. When it is absent, optString returns ""
                // and this constructor throws, which ends in the parse-exception branch.
                JSONObject jsonData = new JSONObject(data);
                String userId = jsonData.optString("thirdUserId");
                String userToken = jsonData.optString("token");
                int loginWay = jsonData.optInt("loginMethod");
                String bindAccArray = jsonData.optString("bindAccArray");
                // exInfo is replaced only when the server sends a non-empty value. Otherwise the
                // value supplied by the caller is kept.
                if (jsonData.has("exInfo")) {
                    String exInfo = jsonData.getString("exInfo");
                    if (!TextUtils.isEmpty(exInfo)) {
                        loginResult.setExInfo(exInfo);
                    }
                }

                loginResult.setUserId(userId);
                // The id stored in SdkManager is the one makeOrder later sends as thirdUserId.
                SdkManager.getInstance().setUserId(userId);
                loginResult.setToken(userToken);
                loginResult.setLoginWay(loginWay);
                loginResult.setBindAccArray(bindAccArray);
                // The game's loginSuccess runs only once LoginDispatcher calls loginExSuccess, and
                // it receives the outer loginResult rather than the result argument.
                LoginDispatcher.getInstance().dispatchLogin(loginResult, new LoginExCallback() {
                    @Override
                    public void loginExSuccess(LoginResult result) {
                        if (SdkManager.getInstance().getCallbackHolder() != null && SdkManager.getInstance().getCallbackHolder().getLoginCallBack() != null) {
                            SdkManager.getInstance().getCallbackHolder().getLoginCallBack().loginSuccess(loginResult);
                        } else {
                            LogUtil.log("SDKMeltevia.getInstance().getLoginCallBack() == null");
                        }
                    }

                    @Override
                    public void loginExFail(int type, int channelCode, String message) {
                        if (SdkManager.getInstance().getCallbackHolder() != null && SdkManager.getInstance().getCallbackHolder().getLoginCallBack() != null) {
                            SdkManager.getInstance().getCallbackHolder().getLoginCallBack().loginFail(type, channelCode, message);
                        } else {
                            LogUtil.log("SDKMeltevia.getInstance().getLoginCallBack() == null");
                        }
                    }
                });

                // This runs as soon as dispatchLogin returns, whichever LoginExCallback method is
                // called.
                LoginRecorder.saveLoginResult(loginResult);
            } else {
                // The server's non-200 code is appended to the failure message.
                if (SdkManager.getInstance().getCallbackHolder() != null && SdkManager.getInstance().getCallbackHolder().getLoginCallBack() != null) {
                    SdkManager.getInstance().getCallbackHolder().getLoginCallBack().loginFail(-1, 111101, "intergrate user add fail" + code);
                } else {
                    LogUtil.log("SDKMeltevia.getInstance().getLoginCallBack() == null");
                }
                LoginDispatcher.getInstance().dispatchLoginFail(-1, 111101, "intergrate user add fail " + code);
            }
        } catch (Exception e) {
            // Any thrown exception ends here, including malformed JSON and a missing "code" key,
            // since getInt throws when the key is absent.
            e.printStackTrace();
            if (SdkManager.getInstance().getCallbackHolder() != null && SdkManager.getInstance().getCallbackHolder().getLoginCallBack() != null) {
                SdkManager.getInstance().getCallbackHolder().getLoginCallBack().loginFail(-1, 111101, "intergrate user add fail parse Exception");
            } else {
                LogUtil.log("SDKMeltevia.getInstance().getLoginCallBack() == null");
            }
            LoginDispatcher.getInstance().dispatchLoginFail(-1, 111101, "intergrate user add fail parse Exception");
        }
    }

    /**
     * Creates a server-side order for payParams and reports to callback through
     * handleOrderResponse, or with makeOrderFail on a fault or missing role data. callback is used
     * without a null check on every path.
     */
    public static void makeOrder(final Activity activity, final PayParams payParams, final MakeOrderCallBack callback) {
        SDKConfigData sdkConfigData = SdkManager.getInstance().getConfigData();
        String appId = sdkConfigData.getValue("appId");
        String gameUrl = sdkConfigData.getValue("gameUrl");
        String appKey = sdkConfigData.getValue("appKey");
        String sdkVersion = sdkConfigData.getValue("sdkVersion");
        String sdkAbstractVersion = sdkConfigData.getValue("sdkAbstractVersion");
        String packageId = sdkConfigData.getValue("packageId");
        String childChannelId = sdkConfigData.getValue("childChannelId");
        String childChannelName = sdkConfigData.getValue("childChannelName");
        final StringBuffer stringBuffer = new StringBuffer(gameUrl);
        appendApiPath(
                sdkAbstractVersion,
                stringBuffer,
                "client/abstract/orderAdd",
                "order-abstract/abstract/order/add/v1"
        );
        final Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("packageId", packageId);
        params.put("source", 1);
        // This is the id stored by a successful login. Before any login it is whatever SdkManager
        // currently holds.
        params.put("thirdUserId", SdkManager.getInstance().getUserId());
        // The productName field is filled with the product id from payParams.
        params.put("productName", payParams.getProductId());
        params.put("amount", payParams.getMoney());
        params.put("currency", payParams.getCoinType());
        params.put("gameOrderId", payParams.getOrderId());

        // Without role data no request is sent; the order callback gets 111102 and the method
        // returns.
        if (payParams.getRoleParams() == null) {
            callback.makeOrderFail(payParams.getPayWay(), 111102, "intergrate makeOrder fail--roleParams null");
            return;
        } else {
            params.put("gameZoneId", payParams.getRoleParams().getServerId());
            params.put("roleId", payParams.getRoleParams().getRoleId());
            params.put("roleName", payParams.getRoleParams().getRoleName());
            params.put("roleLevel", payParams.getRoleParams().getRoleLevel());
        }

        if (sdkVersion != null) {
            params.put("sdkVersion", sdkVersion);
        }
        if (sdkAbstractVersion != null) {
            params.put("sdkAbstractVersion", sdkAbstractVersion);
        }
        if (!TextUtils.isEmpty(childChannelId)) {
            params.put("childChannelId", childChannelId);
        }
        if (!TextUtils.isEmpty(childChannelName)) {
            params.put("childChannelName", childChannelName);
        }
        params.put("version", DeviceUtil2.getVersionName(activity));
        params.put("network", NetworkUtil.isWifi(activity) ? 0 : 1);
        params.put("model", Build.MODEL);
        params.put("operatorOs", "android" + android.os.Build.VERSION.RELEASE);
        params.put("deviceNo", DeviceUtil2.getDeviceNo(activity));
        params.put("device", DeviceUtil2.getDevice(activity));
        params.put("androidId", DeviceUtil2.getAndroidId(activity));
        params.put("clientTime", DateUtil2.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
        params.put("timestamp", System.currentTimeMillis());
        params.put("exInfo", payParams.getoExInfo());
        params.put("showCoin", payParams.getShowCoin());
        params.put("gameExInfo", payParams.getGameExInfo());
        // channelExInfo is sent only when the config holds a non-null, non-empty value.
        if (sdkConfigData.getValue("channelExInfo") != null && !sdkConfigData.getValue("channelExInfo").equals("")) {
            params.put("channelExInfo", sdkConfigData.getValue("channelExInfo"));
        }
        // This is called after every field is set and before the sign string is read from the map,
        // so the signature and request match the map as it stands after this call.
        MSGHandle.handleMsg(params);
        // The order of these fields is fixed, and the server has to rebuild the same string for
        // the signature to match. For example, a null exInfo is appended as "null", not skipped.
        StringBuilder signBuilder = new StringBuilder();
        signBuilder.append(params.get("packageId"));
        signBuilder.append(params.get("thirdUserId"));
        signBuilder.append(params.get("currency"));
        signBuilder.append(params.get("roleId"));
        signBuilder.append(params.get("timestamp"));
        signBuilder.append(params.get("appId"));
        signBuilder.append(params.get("productName"));
        signBuilder.append(params.get("amount"));
        signBuilder.append(params.get("gameOrderId"));
        signBuilder.append(params.get("gameZoneId"));
        signBuilder.append(params.get("exInfo"));
        signBuilder.append(appKey);
        String sign = SignUtil.sign(signBuilder.toString());
        params.put("sign", sign);
        HttpClient.request(activity, stringBuffer.toString(), params, HttpClient.HttpMethod.POST, new HttpClient.HttpCallback() {
            @Override
            public void onFault(final String msg) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A network fault reports 111102, the same code as missing role data,
                        // while failures while reading a response report 111101.
                        callback.makeOrderFail(payParams.getPayWay(), 111102, "intergrate makeOrder fail--" + msg);
                    }
                });

            }

            @Override
            public void onComplete(final String msg) {
                LogUtil.log("====" + msg);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleOrderResponse(msg, payParams, callback);
                    }
                });

            }
        });
    }

    /**
     * On code 200 the server's transactionId overwrites payParams' orderId and channelResponse
     * becomes its oExInfo. The same payParams object is then passed to makeOrderSuccess. Either
     * field is "" when the server omits it.
     */
    private static void handleOrderResponse(String response, PayParams payParams, MakeOrderCallBack callback) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            if (code == 200) {
                String dataInfo = jsonObject.optString("data");
                JSONObject jsonData = new JSONObject(dataInfo);
                String orderId = jsonData.optString("transactionId");
                String exInfo = jsonData.optString("channelResponse");
                payParams.setOrderId(orderId);
                payParams.setoExInfo(exInfo);
                callback.makeOrderSuccess(payParams);
            } else {

                callback.makeOrderFail(payParams.getPayWay(), 111101, "intergrate parseOrder code is not 200--" + code);

            }
        } catch (Exception e) {
            e.printStackTrace();
            // The exception message is appended, so a JSON error or a missing "code" reaches the
            // caller in text.
            callback.makeOrderFail(payParams.getPayWay(), 111101, "intergrate parseOrder exception--" + e.getMessage());
        }
    }

    /**
     * Reports a completed purchase to notifyGameSendUrl, which is used as the whole URL with no
     * path appended. appId is parsed as an int first, so a non-numeric or null appId throws from
     * this method before any request is sent.
     */
    public static void finishOrder(final Activity activity, FinishOrderParams finishOrderParams, final FinishOrderCallback callback) {
        SDKConfigData sdkConfigData = SdkManager.getInstance().getConfigData();
        String appId = sdkConfigData.getValue("appId");
        final String appKey = sdkConfigData.getValue("appKey");
        final String notifyGameSendUrl = sdkConfigData.getValue("notifyGameSendUrl");// 游戏服务器制造补单通知地址
        finishOrderParams.setAppId(Integer.parseInt(appId));
        final Map<String, Object> params = new HashMap<>();
        params.put("appId", finishOrderParams.getAppId());
        params.put("gameUserId", finishOrderParams.getGameUserId());
        params.put("roleId", finishOrderParams.getRoleId());
        params.put("gameOrderId", finishOrderParams.getGameOrderId());
        params.put("gameZoneId", finishOrderParams.getGameZoneId());
        params.put("productName", finishOrderParams.getProductName());
        params.put("productNum", finishOrderParams.getProductNum());
        params.put("amount", finishOrderParams.getAmount());
        params.put("gameCoin", finishOrderParams.getGameCoin());
        params.put("gameExInfo", finishOrderParams.getGameExInfo());
        params.put("ext", finishOrderParams.getExt());
        params.put("purchaseToken", finishOrderParams.getPurchaseToken());
        params.put("transactionID", finishOrderParams.getTransactionID());

        LogUtil.log(finishOrderParams.makeSign());
        // The signature comes from finishOrderParams.makeSign() plus appKey, not from the map, so
        // a field added to the map is not signed unless makeSign also includes it.
        String sign = SignUtil.sign(finishOrderParams.makeSign() + appKey);
        params.put("sign", sign);
        HttpClient.request(activity, notifyGameSendUrl, params, HttpClient.HttpMethod.POST, new HttpClient.HttpCallback() {
            @Override
            public void onFault(final String msg) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A network fault is reported as 1000.
                        callback.fail(1000);
                    }
                });
            }

            @Override
            public void onComplete(final String msg) {
                LogUtil.log("====" + msg);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(msg);
                            // A response code of 200 calls finish. Any other code is passed to
                            // fail unchanged, and a parse exception, including a missing "code",
                            // is reported as 100.
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                callback.finish();
                            } else {
                                callback.fail(code);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.fail(100);
                        }
                    }
                });

            }
        });
    }

}
