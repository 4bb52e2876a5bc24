package com.meltevia.integrate.bean;

public class FinishOrderParams {
    private int appId;
    private String gameUserId;
    private String roleId;
    private String gameOrderId;
    private String gameZoneId;
    private String productName;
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

    public String getRoleId() {
        return roleId;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public String getGameZoneId() {
        return gameZoneId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductNum() {
        return productNum;
    }

    public String getAmount() {
        return amount;
    }

    public String getGameCoin() {
        return gameCoin;
    }

    public String getGameExInfo() {
        return gameExInfo;
    }

    public String getExt() {
        return ext;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getTransactionID() {
        return transactionID;
    }

    /** The signed fields in the order the game server joins them; SdkServerApi appends appKey. */
    public String makeSign() {
        return "" + appId + gameUserId + roleId + gameOrderId + gameZoneId + productName + productNum + amount + gameCoin
                + gameExInfo + ext + purchaseToken + transactionID;
    }
}
