/*
 * A numeric code paired with the role it concerns; MelteviaSDK.gameEvent passes it unchanged to
 * the channel adapter.
 */
package com.meltevia.integrate.bean;

public class SubmitExtraDataParams {
    private int code;
    private RoleParams roleParams;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public RoleParams getRoleParams() {
        return roleParams;
    }

    public void setRoleParams(RoleParams roleParams) {
        this.roleParams = roleParams;
    }
}
