/*
 * Holds the fields of a finished order and builds the plain text they are signed from. Setters
 * fill the fields one by one. makeSign turns each field into text and joins them in a fixed order
 * with no separators, so reordering the terms changes every signature.
 */
package com.meltevia.integrate.bean;

public class FinishOrderParams {
    /**
     * An int, so an appId that was never set enters the sign as 0.
     */
    private int appId;
    private String gameUserId;
    private String roleId;
    private String gameOrderId;
    private String gameZoneId;
    private String productName;
    /**
     * productNum and amount are strings and enter the sign exactly as set, so "1" and "01" give
     * different signatures.
     */
    private String productNum;
    private String amount;
    private String gameCoin;
    private String gameExInfo;
    private String ext;
    private String purchaseToken;
    private String transactionID;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getGameUserId() {
        return gameUserId;
    }

    public void setGameUserId(String gameUserId) {
        this.gameUserId = gameUserId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public String getGameZoneId() {
        return gameZoneId;
    }

    public void setGameZoneId(String gameZoneId) {
        this.gameZoneId = gameZoneId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductNum() {
        return productNum;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getGameCoin() {
        return gameCoin;
    }

    public void setGameCoin(String gameCoin) {
        this.gameCoin = gameCoin;
    }

    public String getGameExInfo() {
        return gameExInfo;
    }

    public void setGameExInfo(String gameExInfo) {
        this.gameExInfo = gameExInfo;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    /** The signed fields in the order the game server joins them; SdkServerApi appends appKey. */
    public String makeSign() {
        // The leading "" makes the whole expression string concatenation, and null fields print as
        // the text null: appId 7, gameUserId "u1" and an unset roleId begin the result as
        // "7u1null".
        return "" + appId + gameUserId + roleId + gameOrderId + gameZoneId + productName + productNum + amount + gameCoin
                + gameExInfo + ext + purchaseToken + transactionID;
    }
}
