/*
 * Looks up the contact bound to the account whose name sits in netParamsBean's exInfo, and returns
 * it in a Response. netWork builds the signed parameters with getMap and posts them with this
 * object as the callback. onComplete passes the reply body to parseResponse, and onFault reports a
 * transport failure. On code 200 the data.contact string goes into a new UserInfo's telephone
 * field, whatever kind of contact it is; any other code forwards the server's error_msg.
 */
package com.renlara.sdk.account.operator;

import android.content.Context;

import com.renlara.interfaces.BaseHelper;
import com.renlara.interfaces.HttpInterface;
import com.renlara.localbeans.UserInfo;
import com.renlara.manager.Response;
import com.renlara.net.HttpNetWork;
import com.renlara.sdk.account.constant.Constant;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 通过手机号/邮箱查询绑定邮箱/手机号
 */
public class GetBindPhoneOrEmail extends BaseHelper implements HttpInterface,
        HttpNetWork.HttpConnectionCallback {

    public GetBindPhoneOrEmail(Context context) {
        super(context);
    }

    @Override
    public Map<String, Object> getMap() {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("appId", configBean.getAppId());
        // The account name does not come from a constructor argument but from the shared
        // netParamsBean, so its exInfo must be set before netWork is called.
        maps.put("userName", netParamsBean.getExInfo());
        maps.put("findType", 0);
        // Signing happens after every entry has been put; the LinkedHashMap keeps the entries in
        // the order they were put.
        sign(maps);
        return maps;
    }

    @Override
    public void parseResponse(String msg) {
        try {
            JSONObject object = new JSONObject(msg);
            int code = object.getInt("code");
            if (code == 200) {
                JSONObject data = object.getJSONObject("data");
                // getString and getJSONObject throw if data or contact is missing, so such a reply
                // is reported by the catch below as code 111111.
                String contact = data.getString("contact");
                Response response = new Response();
                UserInfo userInfo = new UserInfo();
                userInfo.setTelephone(contact);
                response.setUserInfo(userInfo);
                sendMessage(SUCCESS, 0, response);
            } else {
                String errorMsg = object.getString("error_msg");
                sendMessage(FAIL, code, errorMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendMessage(FAIL, 111111, e.getMessage());
        }
    }

    public void netWork() {
        Map<String, Object> maps = getMap();
        // getMap here never returns null, so this guard only matters if getMap changes.
        if (maps != null) {
            String url = manager.getUrlHead() + Constant.GET_BIND_PHONE_OR_EMAIL;
            manager.doPost(url, maps, this);
        }
    }

    @Override
    public void onComplete(String msg) {
        parseResponse(msg);
    }

    @Override
    public void onFault(String fault) {
        sendMessage(FAIL, 30501, fault);
    }

}
