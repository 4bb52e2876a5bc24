/*
 * Plain data holder with no logic. Several fields can only be written here: userId, gameCoin,
 * rExInfo, loading and init_event have setters but no getters. createRoleTime has a getter but no
 * setter, so through this class it stays null.
 */
package com.renlara.gameEvent.bean;

/**
 * The game's role as the game reports it (role data, pay data, loading and init events).
 */
public class GameRoleBean {

    private String userId;
    private String roleId;
    private String roleName;
    private String gameZoneId;
    /**
     * A primitive that defaults to 0. AdjustHelper compares it with each level-up entry to pick a
     * token.
     */
    private int level;
    /**
     * Boxed, so unlike level it stays null until set.
     */
    private Integer vipLevel;
    private String createRoleTime;
    private String gameExt;
    /**
     * Defaults to 0 and has no getter.
     */
    private int gameCoin;
    private String gameOrderId;
    /**
     * Its setter is named setrExInfo, following the field name as it stands.
     */
    private String rExInfo;
    private String productName;
    private String loading;
    private String init_event;

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getGameZoneId() {
        return gameZoneId;
    }

    public void setGameZoneId(String gameZoneId) {
        this.gameZoneId = gameZoneId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public Integer getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(Integer vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getCreateRoleTime() {
        return createRoleTime;
    }

    public String getGameExt() {
        return gameExt;
    }

    public void setGameExt(String gameExt) {
        this.gameExt = gameExt;
    }

    public void setGameCoin(int gameCoin) {
        this.gameCoin = gameCoin;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public void setrExInfo(String rExInfo) {
        this.rExInfo = rExInfo;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setLoading(String loading) {
        this.loading = loading;
    }

    public void setInit_event(String init_event) {
        this.init_event = init_event;
    }
}
