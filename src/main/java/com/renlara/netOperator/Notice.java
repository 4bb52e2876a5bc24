/*
 * Fetches the notice list. getMap builds signed parameters (app and package ids, source, type 1,
 * language tag, client time). netWork posts them to the notice list endpoint with this object as
 * callback. onComplete hands the reply to parseResponse, which turns a code-200 reply's data array
 * into NoticeBean objects inside a Response and sends SUCCESS; other codes send FAIL with the
 * server's code and message. Transport errors arrive through onFault as FAIL 30501.
 */
package com.renlara.netOperator;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.renlara.interfaces.BaseHelper;
import com.renlara.interfaces.HttpInterface;
import com.renlara.manager.Response;
import com.renlara.net.HttpNetWork;
import com.renlara.netbeans.NoticeBean;
import com.renlara.sdk.utils.DateUtil;
import com.renlara.util.ConstantUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取公告信息
 */
public class Notice extends BaseHelper implements HttpInterface,
        HttpNetWork.HttpConnectionCallback {
    @Override
    public Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        // Joins language and country, so "en" and "US" give "en-US", and an empty country gives
        // "en-".
        String language = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
        map.put("appId", configBean.getAppId());
        map.put("source", ConstantUtil.SOURCE_ANDROID);
        map.put("packageId", configBean.getPackageId());
        // The value 1 is sent as the notice type for every request built here.
        map.put("type", 1);
        map.put("language", language);
        map.put("clientTime", DateUtil.getCurrentTimeFormat());
        // 签名参数放在最后
        sign(map);
        return map;
    }

    @Override
    public void parseResponse(String string) {
        try {
            JSONObject jobj = new JSONObject(string);
            int code = jobj.getInt("code");
            // error_msg is optional, so a 200 reply without it still succeeds.
            String message = jobj.optString("error_msg");
            if (code == 200) {
                //根据SDK返回的json进行解析
                String data = jobj.getString("data");
                List<NoticeBean> list = gson.fromJson(data, new TypeToken<List<NoticeBean>>() {
                }.getType());
                Response res = new Response();
                // Gson yields null for a JSON null data value; the Response is then sent without a
                // list.
                if (list != null) {
                    res.setNoticeBeanList(list);
                }
                //发送网络成功消息
                this.sendMessage(SUCCESS, 0, res);
            } else {
                this.sendMessage(FAIL, code, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // 111111 marks a reply that could not be parsed, apart from server codes and the
            // transport code 30501.
            this.sendMessage(FAIL, 111111,
                    e.getMessage());
        }
    }

    @Override
    public void onComplete(String jsonString) {
        this.parseResponse(jsonString);
    }

    public void netWork() {
        Map<String, Object> params = getMap();
        if (params != null) {
            String url = manager.getUrlHead()
                    + "extend-sdk/road7/extend/notice/list";

            // The request is sent without a progress dialog; the reply comes back through
            // onComplete or onFault.
            manager.doPostWithoutDialog(url, params, this);
        }
    }

    @Override
    public void onFault(String error) {
        this.sendMessage(FAIL, 30501,
                error);
    }

    public Notice(Context activity) {
        super(activity);
    }
}
