/*
 * Holds per-session values as plain mutable fields with no checks: third-party login ids, bind
 * data, two login flags and the web payment in progress. PayHelper.makeOrder writes the order's
 * transaction id and pay page here after a successful order, so a reader sees whatever the last
 * writer stored.
 */
package com.renlara.localbeans;

/**
 * Session extras that the operators add to their requests (third-party login, bind data, the web pay in progress).
 */
public class NetParamsBean {

    private String exInfo;
    private String thirdPartyId;
    private String thirdToken;
    private String unionid;
    private String bindAccountName;
    private String bindEmail;
    private String newPassword;
    /**
     * Both flags stay false until a setter is called.
     */
    private boolean firstLogin;
    private boolean autoLogin;
    /**
     * PayHelper.makeOrder stores the server's transaction id here, not an id made by the game.
     */
    private String gameOrderId;
    private double money;
    private String currency;
    /**
     * Order info from the make-order reply; for web channels this is the pay page to open.
     */
    private String paymentUrl;

    public String getExInfo() {
        return exInfo;
    }

    public void setExInfo(String exInfo) {
        this.exInfo = exInfo;
    }

    public String getThirdPartyId() {
        return thirdPartyId;
    }

    public void setThirdPartyId(String thirdPartyId) {
        this.thirdPartyId = thirdPartyId;
    }

    public String getThirdToken() {
        return thirdToken;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getBindAccountName() {
        return bindAccountName;
    }

    public String getBindEmail() {
        return bindEmail;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(boolean firstLogin) {
        this.firstLogin = firstLogin;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }

    public void setPaymentUrl(String paymentUrl) {
        this.paymentUrl = paymentUrl;
    }
}
