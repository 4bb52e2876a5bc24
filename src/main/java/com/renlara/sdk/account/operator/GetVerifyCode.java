/*
 * Requests a verification code for the forgot-password flow of one account. The account comes in
 * through the constructor. getMap signs it together with the app id, an empty captcha, a fixed
 * contactType and the language "cn", and netWork posts it to the forgot-password endpoint. A 200
 * reply yields a Response holding an empty UserInfo. Other codes forward error_msg, parse errors
 * report 111111, and transport faults report 30501.
 */
package com.renlara.sdk.account.operator;

import com.renlara.SDKFunctionHelper;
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
 * 忘记密码获取短信验证码
 *
 */
public class GetVerifyCode extends BaseHelper implements HttpInterface,
        HttpNetWork.HttpConnectionCallback {

    private String account;// 用户账号

    public GetVerifyCode(String account) {
        super(SDKFunctionHelper.getInstance().getContext());
        this.account = account;
    }

    @Override
    public Map<String, Object> getMap() {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("appId", configBean.getAppId());
        maps.put("userName", account);
        // The captcha is sent as an empty string, so no image-captcha answer goes with this
        // request.
        maps.put("captcha", "");
        maps.put("contactType", 2);
        maps.put("language","cn");
        sign(maps);
        return maps;
    }

    @Override
    public void parseResponse(String msg) {
        try {
            JSONObject object = new JSONObject(msg);
            int code = object.getInt("code");
            if (code == 200) {
                Response response = new Response();
                UserInfo userInfo = new UserInfo();
                // The UserInfo is empty; success carries no account data, only the fact that the
                // request was accepted.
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
        // getMap here never returns null, so the request is always posted.
        if (maps != null) {
            String url = manager.getUrlHead() + Constant.FORGET_PWD_GET_CODE;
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
