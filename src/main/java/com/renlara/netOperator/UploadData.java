/*
 * Uploads a log entry for a user to the game user id log endpoint. The constructor keeps the user
 * and upload type. getMap serialises the type, netParamsBean and userInfo, merges the common
 * parameters, and wraps the whole map as one JSON string under "params". The server's reply is
 * only written to the log; no message or callback is sent.
 */
package com.renlara.netOperator;

import com.google.gson.Gson;
import com.renlara.SDKFunctionHelper;
import com.renlara.interfaces.BaseHelper;
import com.renlara.interfaces.HttpInterface;
import com.renlara.localbeans.UserInfo;
import com.renlara.net.HttpNetWork;
import com.renlara.sdk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadData extends BaseHelper implements HttpInterface, HttpNetWork.HttpConnectionCallback {

    /**
     * Serialised with Gson into the request's userInfo field.
     */
    private UserInfo userInfo;

    /**
     * Sent as type_upload.
     */
    private int type;


    public UploadData(UserInfo userInfo, int type) {
        // The context comes from the SDKFunctionHelper singleton, not from the caller.
        super(SDKFunctionHelper.getInstance().getContext());
        this.userInfo = userInfo;
        this.type = type;

    }

    @Override
    public Map<String, Object> getMap() {
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("type_upload", type);
            map.put("netParams", new Gson().toJson(netParamsBean));
            map.put("userInfo", new Gson().toJson(userInfo));
            // 合并公共的map参数，到特定map中
            mergeMap(map);
            Map<String, Object> params = new HashMap<String, Object>();
            // The server receives a single form field, "params", holding all values as JSON;
            // unlike the other requests, no sign call is made.
            params.put("params", new Gson().toJson(map));
            return params;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // null makes netWork skip the request.
        return null;
    }



    public void netWork() {
        Map<String, Object> map = getMap();
        if (map != null) {
            String url = manager.getUrlHead() + "extend-sdk/road7/extend/gameuserid/log";
            manager.doPostWithoutDialog(url, map , this);
        }
    }


    @Override
    public void parseResponse(String string) {
        try {
            JSONObject jsonObject = new JSONObject(string);
            int code = jsonObject.getInt("code");
            // Only code 200 counts as success; other codes log the code.
            if (code == 200){
                LogUtils.e("upload success");
            }else {
                LogUtils.e("upload fail " + code);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(String value) {
        this.parseResponse(value);
    }

    @Override
    public void onFault(String error) {
        // Transport errors are only logged.
        LogUtils.e("upload fail "+ error);
    }

}
