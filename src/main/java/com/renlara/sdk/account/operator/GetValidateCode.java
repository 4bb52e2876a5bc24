/*
 * Asks the server to send a validation code to a phone number or an email address for a given
 * user. The constructor fixes the target, its kind, the validate type and the user name. netWork
 * calls getMap, which checks the target; on bad input it reports through callBack.fail and returns
 * a null map, so nothing is posted. parseResponse turns code 200 into an empty successful Response
 * and any other code into a failure carrying error_msg.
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

public class GetValidateCode extends BaseHelper implements HttpInterface,
        HttpNetWork.HttpConnectionCallback {

    private String input;
    private String userName;
    private Type type;
    private int validateType;

    /**
     * Selects the contact kind; getMap turns it into the numeric type field of the request.
     */
    public enum Type {
        PHONE, EMAIL
    }

    /**
     * Takes the SDK-wide context from SDKFunctionHelper, so that helper must be set up before
     * construction.
     */
    public GetValidateCode(String input, Type type, int validateType, String userName) {
        super(SDKFunctionHelper.getInstance().getContext());
        this.input = input;
        this.type = type;
        this.validateType = validateType;
        this.userName = userName;
    }

    @Override
    public Map<String, Object> getMap() {
        Map<String, Object> maps = null;
        // If type is null, neither branch runs, no input check is made and type 0 is sent.
        int pType = 0;
        if (type == Type.EMAIL) {
            if (input == null || input.equals("")) {
                // An invalid target is reported straight to callBack, and the null return stops
                // netWork from posting.
                callBack.fail(111111, "illegal email or empty");
                return maps;
            }
            pType = 1;
        } else if (type == Type.PHONE) {
            if (!CommonUtil.isMobileNum(input) || input == null || input.equals("")) {
                callBack.fail(111111, "illegal phone or empty");
                return maps;
            }
            pType = 2;
        }


        maps = new HashMap<>();
        maps.put("appId", configBean.getAppId());
        maps.put("userName", userName);
        // The user name is sent twice, both as userName and as key.
        maps.put("key", userName);
        maps.put("contact", input);
        maps.put("validateType", validateType);
        maps.put("type", pType); //1邮箱；2手机
        maps.put("language", "cn");
        sign(maps);
        return maps;
    }

    @Override
    public void parseResponse(String msg) {
        try {
            JSONObject object = new JSONObject(msg);
            int code = object.getInt("code");
            // error_msg is optional, so a 200 reply without that key still succeeds.
            String errorMsg = object.optString("error_msg");
            if (code == 200) {
                sendMessage(SUCCESS, 0, new Response());
            } else {
                sendMessage(FAIL, code, errorMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callBack.fail(111111, e.getMessage());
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

    public void netWork() {
        Map<String, Object> maps = getMap();
        if (maps != null) {
            String url = manager.getUrlHead() + Constant.URL_GET_VALIDATE;
            manager.doPost(url, maps, this);
        }
    }
}
