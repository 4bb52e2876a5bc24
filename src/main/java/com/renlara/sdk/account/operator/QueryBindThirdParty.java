/*
 * Queries which third-party accounts are bound to a user and stores the list in LoginManager.
 * getMap signs appId and userId; when no UserInfo was given it returns null, and netWork then
 * skips the request without any callback. parseResponse reads the code, and on 200 decodes the
 * whole body with Gson into BaseBean<List<BindMsgBean>> before signalling success. Failure codes
 * forward error_msg when present and an empty string otherwise. Transport faults report 30501.
 */
package com.renlara.sdk.account.operator;

import com.google.gson.reflect.TypeToken;
import com.renlara.SDKFunctionHelper;
import com.renlara.interfaces.BaseHelper;
import com.renlara.interfaces.HttpInterface;
import com.renlara.localbeans.UserInfo;
import com.renlara.manager.Response;
import com.renlara.net.HttpNetWork;
import com.renlara.sdk.account.bean.BaseBean;
import com.renlara.sdk.account.bean.BindMsgBean;
import com.renlara.sdk.account.constant.Constant;
import com.renlara.sdk.account.manager.LoginManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 查询绑定第三方列表
 *
 */
public class QueryBindThirdParty extends BaseHelper implements HttpInterface,
        HttpNetWork.HttpConnectionCallback {

    private UserInfo userInfo;

    /**
     * userInfo may be null; getMap then produces no request.
     */
    public QueryBindThirdParty(UserInfo userInfo) {
        super(SDKFunctionHelper.getInstance().getContext());
        this.userInfo = userInfo;
    }

    @Override
    public Map<String, Object> getMap() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("appId", configBean.getAppId());
        // appId has already been put, and it is discarded along with the map when userInfo is
        // null.
        if (userInfo == null) {
            maps = null;
        } else {
            maps.put("userId", userInfo.getUserId());
            sign(maps);
        }

        return maps;
    }

    public void netWork() {
        Map<String, Object> maps = getMap();
        if (maps != null) {
            String url = manager.getUrlHead() + Constant.URL_BIND_QUERY_THIRD_PARTY;
            manager.doPost(url, maps, this);
        }
    }

    @Override
    public void parseResponse(String msg) {
        try {
            JSONObject object = new JSONObject(msg);
            int code = object.getInt("code");
            // error_msg is optional, so a 200 reply without it still succeeds.
            String errorMsg = object.optString("error_msg");
            if (code == 200) {
                // The anonymous TypeToken subclass keeps the full generic type, so Gson can build
                // a List of BindMsgBean inside BaseBean instead of untyped maps.
                BaseBean<List<BindMsgBean>> msgBeanBaseBean = gson.fromJson(msg, new TypeToken<BaseBean<List<BindMsgBean>>>() {
                }.getType());
                // The parsed bind list is stored in LoginManager before success is reported.
                // Receivers of SUCCESS read the list from there, not from the empty Response.
                LoginManager.getInstance().setBindMsgBeans(msgBeanBaseBean.getData());
                sendMessage(SUCCESS, 0, new Response());
            } else {
                sendMessage(FAIL, code, errorMsg);
            }
        } catch (Exception e) {
            // A malformed reply, JSON or Gson, is reported as 111111.
            e.printStackTrace();
            sendMessage(FAIL, 111111, e.getMessage());
        }
    }

    @Override
    public void onComplete(String msg) {
        parseResponse(msg);
    }

    @Override
    public void onFault(String fault) {
        // Network faults skip parsing and report code 30501 with the fault text.
        sendMessage(FAIL, 30501, fault);
    }

}
