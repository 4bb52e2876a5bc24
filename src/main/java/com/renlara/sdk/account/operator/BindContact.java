/*
 * Binds or unbinds a contact for a user, then copies the result into the cached user. The caller
 * passes the user, contact, code and bind direction, then calls netWork, which posts the signed
 * map from getMap through manager.doPost. onComplete hands the body to parseResponse. On code 200
 * it sends SUCCESS and updates the telephone on the cached UserInfo and in UserDBManager. Any
 * other code sends FAIL with the server's code and message, and a transport failure sends FAIL
 * with 30501 and the raw result.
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
import com.renlara.sdk.account.interfaces.BindType;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindContact extends BaseHelper implements HttpInterface, HttpNetWork.HttpConnectionCallback{

    private String code;
    private String contact;
    private UserInfo userInfo;
    private BindType operatorType;//0:绑定,1:解绑

    public BindContact(UserInfo userInfo, String contact, String code, BindType operatorType) {
        super(SDKFunctionHelper.getInstance().getContext());
        this.userInfo = userInfo;
        this.contact = contact;
        this.operatorType = operatorType;
        this.code = code;
    }

    @Override
    public Map<String,Object> getMap() {

        Map<String,Object> map = new HashMap<>();

        map.put("appId", configBean.getAppId());
        map.put("userId", userInfo.getUserId());
        map.put("contact", contact);
        map.put("code", code);
        map.put("type", 2);
        // Any BindType other than BIND_TYPE_BIND, including null, maps to 1.
        map.put("operatorType", operatorType == BindType.BIND_TYPE_BIND ? 0 : 1);

        sign(map);
        return map;
    }

    @Override
    public void parseResponse(String result){
        try{
            JSONObject obj = new JSONObject(result);
            int code = obj.getInt("code");
            // error_msg is optional, so a 200 response without it still succeeds.
            String mess = obj.optString("error_msg");

            if (code == 200) {
                Response response = new Response();
                // The success Response carries no data, so the caller learns only that the request
                // passed.
                sendMessage(SUCCESS, 0, response);
                UserInfo info = SDKFunctionHelper.getInstance().getResponse().getUserInfo();
                // With no cached user, only the message is sent and local state is untouched.
                // An unbind clears the telephone instead of storing the contact.
                if (info != null) {
                    info.setTelephone(operatorType == BindType.BIND_TYPE_BIND ? contact : "");
                    SDKFunctionHelper.getInstance().getResponse().setUserInfo(info);
                    // The changed user is written both to the shared response and to the local
                    // database.
                    UserDBManager.getInstance(context).insertOrUpdate(info);
                }
            }else{
                sendMessage(FAIL, code, mess);
            }
        }catch (JSONException e){
            e.printStackTrace();
            // A body that is not JSON or has no int "code" ends as failure 111111 with the
            // parser's message.
            sendMessage(FAIL, 111111, e.getMessage());
        }
    }

    public void netWork() {
        Map<String, Object> map = getMap();
        if(map!=null) {
            String url = manager.getUrlHead() + Constant.URL_BIND_CONTACT;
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
