/*
 * A game role's server and character details, built from a JSON object by parse or set field by
 * field. CustomerServiceParam.parse and EngineActivity.doPay both pass their whole top-level
 * object, so the role keys sit beside the other request keys rather than in a nested object.
 */
package com.meltevia.integrate.bean;

import org.json.JSONObject;

public class RoleParams {
    private String serverId;
    private String serverName;
    private String platformServerId;
    private String roleId;
    private String roleName;
    private String roleLevel;
    /**
     * An object made with new and never parsed has null strings and vipLevel 0, whereas parse
     * gives "" for every missing string.
     */
    private int vipLevel;
    private String rExInfo;

    /** The role keys the game sends (as in its pay message); a missing key reads as "" or 0. */
    public static RoleParams parse(JSONObject json) {
        RoleParams role = new RoleParams();
        // optString turns a JSON number into text, so "roleLevel":12 gives "12" in roleLevel.
        role.serverId = json.optString("serverId");
        role.serverName = json.optString("serverName");
        role.platformServerId = json.optString("platformServerId");
        role.roleId = json.optString("roleId");
        role.roleName = json.optString("roleName");
        role.roleLevel = json.optString("roleLevel");
        // optInt takes a number or a numeric string, so "vipLevel":"3" gives 3, and other text
        // gives 0.
        role.vipLevel = json.optInt("vipLevel");
        return role;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setPlatformServerId(String platformServerId) {
        this.platformServerId = platformServerId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getrExInfo() {
        return rExInfo;
    }

    @Override
    public String toString() {
        return "RoleParams{serverId=" + serverId + ", serverName=" + serverName + ", platformServerId=" + platformServerId
                + ", roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel + ", vipLevel=" + vipLevel + "}";
    }
}
