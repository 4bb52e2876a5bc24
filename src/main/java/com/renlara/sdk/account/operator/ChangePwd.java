/*
 * Resets the password for an account name using a verification code, with no logged-in user
 * involved. getMap builds an ordered map of app id, account name, code, and the new password
 * passed through CryptogramUtil.encryptMD5, then signs it. netWork posts the map. On code 200,
 * parseResponse sends SUCCESS with a Response holding an empty UserInfo; otherwise it sends FAIL
 * with the server's code and error_msg.
 */
package com.renlara.sdk.account.operator;

import android.content.Context;

import com.renlara.interfaces.BaseHelper;
import com.renlara.interfaces.HttpInterface;
import com.renlara.localbeans.UserInfo;
import com.renlara.manager.Response;
import com.renlara.net.HttpNetWork;
import com.renlara.sdk.account.constant.Constant;
import com.renlara.sdk.utils.CryptogramUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChangePwd extends BaseHelper implements HttpInterface, HttpNetWork.HttpConnectionCallback{

    private String account;
    private String code;
    private String pwd;

    public ChangePwd(Context context, String pwd, String code, String account) {
        super(context);
        this.pwd = pwd;
        this.code = code;
        this.account = account;
    }

    @Override
    public Map<String, Object> getMap() {

        // LinkedHashMap keeps the fields in the order they are put, unlike the HashMap used by
        // some other operators.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("appId",configBean.getAppId());
        map.put("userName", account);
        map.put("code",code);
        map.put("newPassword", CryptogramUtil.encryptMD5(pwd));
        sign(map);
        return map;
    }

    @Override
    public void parseResponse(String result) {
        try{
            JSONObject obj = new JSONObject(result);
            // This local shadows the code field, so the verification code is not read here.
            int code = obj.getInt("code");

            if (code == 200) {
                Response response = new Response();
                UserInfo userInfo = new UserInfo();
                response.setUserInfo(userInfo);
                sendMessage(SUCCESS, 0, response);
            }else{
                // A missing error_msg makes getString throw, and the call then ends as failure
                // 111111.
                String mess = obj.getString("error_msg");
                sendMessage(FAIL, code, mess);
            }
        }catch(Exception e){
            e.printStackTrace();
            sendMessage(FAIL, 111111, e.getMessage());
        }
    }

    public void netWork() {
        Map<String, Object> map = getMap();
        if(map!=null) {
            String url = manager.getUrlHead() + Constant.CHANGE_PWD;
            manager.doPost(url, map, this);
        }
    }

    @Override
    public void onComplete(String result) {
        parseResponse(result);
    }

    @Override
    public void onFault(String result) {
        // Transport failures report 30501 with the raw result.
        sendMessage(FAIL, 30501, result);
    }
}
