/*
 * Starts password recovery for an account and returns the email address the server reports for it.
 * getMap reads the account name from exInfo of the inherited netParamsBean, adds the device
 * locale, and signs the map. netWork posts it. On code 200, parseResponse puts data.email into a
 * new UserInfo and sends SUCCESS. Other codes send FAIL with the server's message.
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
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class ForgetPsw extends BaseHelper implements HttpInterface, HttpNetWork.HttpConnectionCallback{

    public ForgetPsw(Context context) {
        super(context);
    }

    @Override
    public Map<String, Object> getMap() {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("appId", configBean.getAppId());
        // The constructor takes no account, so the caller must put it into the inherited bean's
        // exInfo before calling netWork.
        map.put("userName", netParamsBean.getExInfo());
        // For example, a device set to English in the US sends "en-US"; a locale with no country
        // sends "en-".
        map.put("language", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
        sign(map);
        return map;
    }

    @Override
    public void parseResponse(String s) {
        try {
            JSONObject obj = new JSONObject(s);
            int code = obj.getInt("code");
            if (code == 200) {
                JSONObject object = obj.getJSONObject("data");
                // A missing data object or email field ends the call as failure 111111.
                String email = object.getString("email");
                Response response = new Response();
                UserInfo info = new UserInfo();
                info.setEmail(email);
                response.setUserInfo(info);
                sendMessage(SUCCESS, 0, response);
            }else{
                // A missing error_msg makes getString throw, and the call then ends as 111111
                // instead of reporting the server's code.
                String mess = obj.getString("error_msg");
                sendMessage(FAIL, code, mess);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendMessage(FAIL, 111111, e.getMessage());
        }
    }

    public void netWork() {
        Map<String, Object> map = getMap();
        if (map != null) {
            String url = manager.getUrlHead() + Constant.URL_FORGET_PWD;
            manager.doPost(url, map, this);
        }
    }

    @Override
    public void onComplete(String s) {
        parseResponse(s);
    }

    @Override
    public void onFault(String s) {
        sendMessage(FAIL, 30501, s);
    }
}
