/*
 * Login data that a channel fills through setters. The game receives it either as this object in
 * GameLoginCallBack or as JSON text from toJsonString. Only the first four fields have getters;
 * the others reach callers through the JSON alone.
 */
package com.meltevia.integrate.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResult {
    private String userId;
    private String token;
    private int loginWay;
    private String exInfo;
    private String bindAccArray;
    private String appId;
    private String thirdAppId;
    private String packageId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getLoginWay() {
        return loginWay;
    }

    public void setLoginWay(int loginWay) {
        this.loginWay = loginWay;
    }

    public String getExInfo() {
        return exInfo;
    }

    public void setExInfo(String exInfo) {
        this.exInfo = exInfo;
    }

    public void setBindAccArray(String bindAccArray) {
        this.bindAccArray = bindAccArray;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setThirdAppId(String thirdAppId) {
        this.thirdAppId = thirdAppId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String toJsonString() {
        // In org.json, put with a null value drops the key, so string fields that were never set
        // are absent rather than null, while loginWay, an int, is always present and is 0 if never
        // set.
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("token", token);
            json.put("loginWay", loginWay);
            json.put("exInfo", exInfo);
            json.put("bindAccArray", bindAccArray);
            json.put("appId", appId);
            json.put("thirdAppId", thirdAppId);
            json.put("packageId", packageId);
        } catch (JSONException e) {
            // The exception is only logged, and the JSON built so far is still returned.
            e.printStackTrace();
        }
        return json.toString();
    }
}
