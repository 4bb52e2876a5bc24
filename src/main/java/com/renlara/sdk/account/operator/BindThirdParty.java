/*
 * Links the given account to a third-party login. getMap first replaces the inherited
 * netParamsBean with the one held in the shared response. It then combines the user's credentials
 * with that bean's third-party id, union id and extra info. netWork posts the signed map. On code
 * 200, parseResponse writes the returned userId into the given UserInfo, stores the user through
 * UserDBManager, and sends SUCCESS with a Response holding the user and a NetParamsBean that has
 * only firstLogin set. Other codes send FAIL with the server's code and message, JSON errors send
 * 111111, and transport failures send 30501.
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
import com.renlara.sdk.account.db.UserDBManager;
import com.renlara.sdk.account.interfaces.BindType;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindThirdParty extends BaseHelper implements HttpInterface, HttpNetWork.HttpConnectionCallback{

    private BindType bindType;
    private UserInfo userInfo;

    public BindThirdParty(UserInfo info, BindType bindType) {
        super(SDKFunctionHelper.getInstance().getContext());
        this.userInfo = info;
        this.bindType = bindType;
    }

    @Override
    public Map<String, Object> getMap() {
        // The bean is read here rather than in the constructor, so the request uses whatever
        // third-party data the shared response holds when it is sent.
        netParamsBean = SDKFunctionHelper.getInstance().getResponse().getNetParamsBean();

        Map<String,Object> map = new HashMap<>();
        map.put("userId", userInfo.getUserId());
        map.put("userName", userInfo.getUserName());
        map.put("password", userInfo.getPassword());
        map.put("accountType", userInfo.getAccountType());
        map.put("thirdPartyId", netParamsBean.getThirdPartyId());
        // When the bean has no unionid, the user name is sent in its place.
        map.put("unionId", netParamsBean.getUnionid() == null ? userInfo.getUserName() : netParamsBean.getUnionid());
        // Only BIND maps to operatorType 1 and BIND_REGISTER to 2; any other type leaves the key
        // out of the map.
        if (bindType.equals(BindType.BIND_TYPE_BIND))
            map.put("operatorType", 1);
        else if (bindType.equals(BindType.BIND_TYPE_BIND_REGISTER))
            map.put("operatorType", 2);
        map.put("exInfo",netParamsBean.getExInfo());

        // mergeMap and sign run only after every request-specific field is put.
        mergeMap(map);
        sign(map);
        return map;
    }

    @Override
    public void parseResponse(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            int code = obj.getInt("code");
            String mess = obj.optString("error_msg");

            if (code == 200) {
                JSONObject object = obj.getJSONObject("data");
                int userId = object.getInt("userId");
                // The caller's UserInfo is changed in place, so the server's userId is visible
                // through the reference the caller passed in.
                userInfo.setUserId(userId);
                UserDBManager.getInstance(context).insertOrUpdate(userInfo);

                Response response = new Response();
                response.setUserInfo(userInfo);
                NetParamsBean bean = new NetParamsBean();
                // firstLogin is true only when the server sends exactly 1. If the field is
                // missing, a JSONException ends the call as failure 111111 after the userId has
                // already been saved.
                bean.setFirstLogin(object.getInt("firstLogin") == 1);
                response.setNetParamsBean(bean);
                sendMessage(SUCCESS, 0, response);
            }else{
                sendMessage(FAIL, code, mess);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            sendMessage(FAIL, 111111, e.getMessage());
        }
    }

    public void netWork() {
        Map<String, Object> map = getMap();
        if(map!=null) {
            String url = manager.getUrlHead() + Constant.URL_BIND_THIRD_PARTY;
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
