/*
 * The game's customer service request, parsed from its JSON message and handed by MelteviaSDK to
 * PocketUserAdapter.openCustomerService.
 */
package com.meltevia.integrate.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerServiceParam {
    private String type;
    private String userId;
    private RoleParams roleParams;

    /** The game's JSON: type ("0" custom service, "1" the service page URL), userId and the role keys. */
    public static CustomerServiceParam parse(String message) throws JSONException {
        // Malformed text throws JSONException out of parse, which leaves the caller to decide how
        // to answer.
        JSONObject json = new JSONObject(message);
        CustomerServiceParam param = new CustomerServiceParam();
        // The null fallback makes a missing type or userId read as null, unlike the role keys,
        // which read as "".
        param.type = json.optString("type", null);
        param.userId = json.optString("userId", null);
        param.roleParams = RoleParams.parse(json);
        return param;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public RoleParams getRoleParams() {
        return roleParams;
    }
}
