/*
 * Checks an image captcha for an account and returns the contact the server has on file. getMap
 * pairs the captcha with the app id, the Android id as key, the account name, a fixed type of 4
 * and a fixed findType of 2. netWork posts the signed map to a literal path. On code 200,
 * parseResponse puts data.contact into a new UserInfo's telephone and sends SUCCESS. Other codes
 * send FAIL with the server's message.
 */
package com.renlara.sdk.account.operator;

import android.content.Context;

import com.renlara.interfaces.BaseHelper;
import com.renlara.interfaces.HttpInterface;
import com.renlara.localbeans.UserInfo;
import com.renlara.manager.Response;
import com.renlara.net.HttpNetWork;
import com.renlara.sdk.utils.DeviceUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class CheckPicVerifyCode extends BaseHelper implements HttpInterface, HttpNetWork.HttpConnectionCallback{

    private String account;
    private String code;

    public CheckPicVerifyCode(Context context,String code,String account) {
        super(context);
        this.account=account;
        this.code = code;
    }
    /**
     * This constructor leaves account null, so "userName" goes into the map with a null value.
     */
    public CheckPicVerifyCode(Context context,String code) {
        super(context);
        this.code = code;
    }

    @Override
    public Map<String, Object> getMap() {

        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("appId", configBean.getAppId());
        map.put("key", DeviceUtil.getAndroidId(context));
        map.put("type", 4);
        map.put("userName", account);
        map.put("captcha", code);
        map.put("findType",2);

        sign(map);
        return map;
    }

    @Override
    public void parseResponse(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            int code = obj.getInt("code");

            if (code == 200) {
                JSONObject object = obj.getJSONObject("data");
                // The contact is stored as the telephone whatever form it has. If data or contact
                // is missing, the call ends as 111111.
                String phone = object.getString("contact");
                Response response = new Response();
                UserInfo userInfo = new UserInfo();
                userInfo.setTelephone(phone);
                response.setUserInfo(userInfo);
                sendMessage(SUCCESS, 0, response);
            }else{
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
        if(map!=null) {
            // The path is a literal here rather than a Constant, so it must be changed on this
            // line.
            String url = manager.getUrlHead() + "user-sdk/road7/user/captcha/check";
            manager.doPost(url, map, this);
        }
    }

    @Override
    public void onComplete(String result) {
        parseResponse(result);
    }

    @Override
    public void onFault(String result) {
        sendMessage(FAIL, 30501, result);
    }
}
