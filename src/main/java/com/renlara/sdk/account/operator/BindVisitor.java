/*
 * Turns the current user into an account with a name, password and email, all taken from the
 * inherited netParamsBean. netWork posts the signed map from getMap. On code 200, parseResponse
 * builds a new UserInfo from the cached user's ids and those bean values, saves it through
 * UserDBManager, and sends SUCCESS with it. Other codes send FAIL with the server's error_msg, any
 * exception sends 111111, and transport failures send 30501.
 */
package com.renlara.sdk.account.operator;

import com.renlara.SDKFunctionHelper;
import com.renlara.interfaces.BaseHelper;
import com.renlara.interfaces.HttpInterface;
import com.renlara.localbeans.UserInfo;
import com.renlara.manager.Response;
import com.renlara.net.HttpNetWork;
import com.renlara.sdk.account.constant.Constant;
import com.renlara.sdk.account.db.UserDBManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BindVisitor extends BaseHelper implements HttpInterface, HttpNetWork.HttpConnectionCallback{

    private UserInfo userInfo;

    public BindVisitor(UserInfo info) {
        super(SDKFunctionHelper.getInstance().getContext());
        this.userInfo = info;
    }

    @Override
    public Map<String,Object> getMap() {

        Map<String,Object> map = new HashMap<>();

        map.put("appId", configBean.getAppId());
        map.put("userId", userInfo.getUserId());
        // The inherited netParamsBean must already hold the bind name, new password and email. It
        // is read here and again in parseResponse, so the two reads give the same values only if
        // it is not changed in between.
        map.put("userName", netParamsBean.getBindAccountName());
        map.put("password", netParamsBean.getNewPassword());
        map.put("email", netParamsBean.getBindEmail());
        sign(map);
        return map;
    }

    @Override
    public void parseResponse(String result) {

        try{
            JSONObject obj = new JSONObject(result);

            int code = obj.getInt("code");

            if (code == 200) {
                // Only userId and gameUserId carry over from the cached user; accountType is set
                // to 0 and userType to 1 whatever the old values were.
                UserInfo userInfo = new UserInfo();
                UserInfo oldInfo = SDKFunctionHelper.getInstance().getResponse().getUserInfo();
                // With no cached user, a 200 response sends no message at all.
                if (oldInfo != null) {
                    userInfo.setUserId(oldInfo.getUserId());
                    userInfo.setAccountType(0);
                    userInfo.setUserType(1);
                    userInfo.setUserName(netParamsBean.getBindAccountName());
                    userInfo.setPassword(netParamsBean.getNewPassword());
                    userInfo.setEmail(netParamsBean.getBindEmail());
                    userInfo.setGameUserId(oldInfo.getGameUserId());
                    UserDBManager.getInstance(context).insertOrUpdate(userInfo);

                    Response response = new Response();
                    response.setUserInfo(userInfo);
                    sendMessage(SUCCESS, 0, response);
                }
            }else{
                // getString throws when error_msg is missing, so such a failure reaches the
                // callback as 111111 with the JSON error text instead of the server's code.
                String mess = obj.getString("error_msg");
                sendMessage(FAIL, code, mess);
            }
        }catch(Exception e){
            // This catches every Exception, so runtime errors such as a null bean also end as
            // 111111.
            e.printStackTrace();
            sendMessage(FAIL, 111111, e.getMessage());
        }
    }

    public void netWork() {
        Map<String, Object> map = getMap();
        if(map!=null) {
            String url = manager.getUrlHead() + Constant.URL_BIND_VISITOR;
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
