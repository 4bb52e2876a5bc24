/*
 * Checks a verification code for an account name. getMap signs an ordered map of app id, account
 * and code, and netWork posts it. On code 200, parseResponse sends SUCCESS with a UserInfo that
 * carries only the account name. Other codes send FAIL with the server's code and error_msg.
 * Exceptions report 111111 and transport failures report 30501.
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

public class CheckVerifyCode extends BaseHelper implements HttpInterface, HttpNetWork.HttpConnectionCallback{

    private String code;
    private String account;

    public CheckVerifyCode(String code, String account) {
        super(SDKFunctionHelper.getInstance().getContext());
        this.code = code;
        this.account = account;
    }

    /**
     * This constructor leaves account null, so the request sends a null userName and the success
     * UserInfo has a null user name.
     */
    public CheckVerifyCode(String code) {
        super(SDKFunctionHelper.getInstance().getContext());
        this.code = code;
    }

    @Override
    public Map<String, Object> getMap() {

        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("appId", configBean.getAppId());
        map.put("userName", account);
        map.put("code", code);

        sign(map);
        return map;
    }

    @Override
    public void parseResponse(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            int code = obj.getInt("code");

            if (code == 200) {
                Response response = new Response();
                UserInfo userInfo = new UserInfo();
                // This echoes the account passed in, not a value taken from the response.
                userInfo.setUserName(account);
                response.setUserInfo(userInfo);
                sendMessage(SUCCESS, 0, response);
            }  else{
                // A missing error_msg makes getString throw, and the call then ends as failure
                // 111111.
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
            String url = manager.getUrlHead() + Constant.CHECK_VERIFY_CODE;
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
