/*
 * Verifies a code that was sent to an email address or phone. getMap checks the input according to
 * Type and maps the Type to a number before building the signed map. When the check fails, getMap
 * calls callBack.fail itself and returns null, so netWork posts nothing. parseResponse sends
 * SUCCESS with an empty Response on code 200, or FAIL with the server's code and message
 * otherwise.
 */
package com.renlara.sdk.account.operator;

import com.renlara.SDKFunctionHelper;
import com.renlara.interfaces.BaseHelper;
import com.renlara.interfaces.HttpInterface;
import com.renlara.manager.Response;
import com.renlara.net.HttpNetWork;
import com.renlara.sdk.account.constant.Constant;
import com.renlara.sdk.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckValidateCode extends BaseHelper implements HttpInterface, HttpNetWork.HttpConnectionCallback {
    private Type type;
    private String code;
    private String input;

    private int validateType;
    private String userName;

    public CheckValidateCode(String code, String input, Type type, int validateType, String userName) {
        super(SDKFunctionHelper.getInstance().getContext());
        this.code = code;
        this.input = input;
        this.type = type;
        this.validateType = validateType;
        this.userName = userName;
    }

    @Override
    public Map<String, Object> getMap() {
        // For example, EMAIL gives 1 and PHONE gives 2. A null type leaves aType at 0 and skips
        // the input check entirely.
        int aType = 0;
        if (type == Type.EMAIL) {
            if (input == null || input.equals("")) {
                // The failure goes straight to callBack.fail, and the null return is what stops
                // netWork from posting.
                callBack.fail(111111, "illegal email or empty");
                return null;
            }
            aType = 1;
        } else if (type == Type.PHONE) {
            if (!CommonUtil.isMobileNum(input) || input == null || input.equals("")) {
                callBack.fail(111111, "illegal phone or empty");
                return null;
            }
            aType = 2;
        }

        Map<String,Object> map = new HashMap<>();
        map.put("appId", configBean.getAppId());
        map.put("userName", userName);
        map.put("code", code);
        // The same input is sent both as key and as contact.
        map.put("key", input);
        map.put("contact", input);
        map.put("validateType", validateType);
        map.put("type", aType);
        // The language is fixed at "cn" here, while ForgetPsw sends the device locale instead.
        map.put("language", "cn");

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
                sendMessage(SUCCESS, 0, response);
            }else{
                sendMessage(FAIL, code, mess);
            }

        }catch (JSONException e){
            e.printStackTrace();
            // JSON errors go to callBack.fail directly instead of through sendMessage.
            callBack.fail(111111, e.getMessage());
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

    public void netWork() {
        Map<String,Object> map = getMap();
        if (map != null) {
            String url = manager.getUrlHead()+ Constant.URL_CHECK_VALIDATE;
            manager.doPost(url, map, this);
        }
    }

    public enum Type {
        PHONE, EMAIL
    }
}
