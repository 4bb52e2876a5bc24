package com.meltevia.sdk;

import com.meltevia.integrate.bean.RoleParams;
import com.meltevia.integrate.bean.SubmitExtraDataParams;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds the game-event params from the game's message: the event code and the role. */
public class ParsePayParams {
    public static SubmitExtraDataParams parse(int code, String message) throws JSONException {
        SubmitExtraDataParams params = new SubmitExtraDataParams();
        params.setCode(code);
        params.setRoleParams(RoleParams.parse(new JSONObject(message)));
        return params;
    }
}
