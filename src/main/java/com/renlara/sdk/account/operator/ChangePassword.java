/*
 * Changes a logged-in user's password when given the old one. The constructor takes the user, the
 * old password and a NetParamsBean holding the new password. netWork posts the signed map from
 * getMap. parseResponse sends SUCCESS with an empty Response on code 200, or FAIL with the
 * server's code and message otherwise. JSON errors report 111111 and transport failures report
 * 30501.
 */
package com.renlara.sdk.account.operator;

import com.renlara.SDKFunctionHelper;
import com.renlara.interfaces.BaseHelper;
import com.renlara.interfaces.HttpInterface;
import com.renlara.localbeans.NetParamsBean;
import com.renlara.localbeans.UserInfo;
import com.renlara.manager.Response;
import com.renlara.net.HttpNetWork;
import com.renlara.sdk.account.constant.Constant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassword extends BaseHelper implements HttpInterface, HttpNetWork.HttpConnectionCallback{

    private String oldPsd;
    /**
     * Only the new password is read from this caller-supplied bean; the inherited netParamsBean is
     * not used here.
     */
    private NetParamsBean bean;
    private UserInfo userInfo;

    public ChangePassword(UserInfo userInfo, String oldPsd, NetParamsBean bean) {
        super(SDKFunctionHelper.getInstance().getContext());
        this.userInfo = userInfo;
        this.oldPsd = oldPsd;
        this.bean = bean;
    }

    @Override
    public Map<String, Object> getMap() {
        Map<String,Object> map = new HashMap<>();

        map.put("appId", configBean.getAppId());
        map.put("userId", userInfo.getUserId());
        // Both passwords are sent exactly as the caller passed them; this class does not transform
        // them.
        map.put("password", oldPsd);
        map.put("newPassword", bean.getNewPassword());

        sign(map);
        return map;
    }

    @Override
    public void parseResponse(String result) {
        try{
            JSONObject obj = new JSONObject(result);
            int code = obj.getInt("code");
            // Optional, so a 200 response without error_msg still succeeds.
            String mess = obj.optString("error_msg");

            if (code == 200) {
                Response response = new Response();
                // The empty Response tells the caller only that the server accepted the change.
                sendMessage(SUCCESS, 0, response);
            }else{
                sendMessage(FAIL, code, mess);
            }
        }catch (JSONException e){
            e.printStackTrace();
            sendMessage(FAIL, 111111, e.getMessage());
        }
    }

    public void netWork() {
        Map<String, Object> map = getMap();
        if(map!=null) {
            String url = manager.getUrlHead() + Constant.URL_CHANGE_PWD;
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
