/*
 * One purchase request. EngineActivity.doPay fills it from the engine's JSON, MelteviaSDK.pay
 * hands it to PocketUserAdapter.pay, and MakeOrderCallBack hands one back after an order is made.
 * Amounts and identifiers are strings, while payWay, showCoin and count are ints that stay 0 when
 * never set. doPay sets neither payWay nor oExInfo.
 */
package com.meltevia.integrate.bean;

public class PayParams {
    private int payWay;
    private String orderId;
    private String productId;
    /**
     * channelProductId and productDesc have setters but no getters, so outside the class they
     * appear only in toString.
     */
    private String channelProductId;
    private String productName;
    private String productDesc;
    /**
     * Kept as text; doPay reads it with getString, which also accepts a JSON number and turns it
     * into its text form.
     */
    private String money;
    private int showCoin;
    private String gameExInfo;
    private int count;
    private String coinType;
    private String virtualCoinType;
    /**
     * Filled by doPay from the same top-level JSON as the pay keys, through RoleParams.parse.
     */
    private RoleParams roleParams;
    private String oExInfo;

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setChannelProductId(String channelProductId) {
        this.channelProductId = channelProductId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getShowCoin() {
        return showCoin;
    }

    public void setShowCoin(int showCoin) {
        this.showCoin = showCoin;
    }

    public String getGameExInfo() {
        return gameExInfo;
    }

    public void setGameExInfo(String gameExInfo) {
        this.gameExInfo = gameExInfo;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCoinType() {
        return coinType;
    }

    public void setCoinType(String coinType) {
        this.coinType = coinType;
    }

    public String getVirtualCoinType() {
        return virtualCoinType;
    }

    public void setVirtualCoinType(String virtualCoinType) {
        this.virtualCoinType = virtualCoinType;
    }

    public RoleParams getRoleParams() {
        return roleParams;
    }

    public void setRoleParams(RoleParams roleParams) {
        this.roleParams = roleParams;
    }

    public String getoExInfo() {
        return oExInfo;
    }

    public void setoExInfo(String oExInfo) {
        this.oExInfo = oExInfo;
    }

    @Override
    public String toString() {
        // Null fields print as null, and roleParams prints through RoleParams.toString, or as null
        // when it was never set.
        return "PayParams{payWay=" + payWay + ", orderId=" + orderId + ", productId=" + productId + ", channelProductId=" + channelProductId
                + ", productName=" + productName + ", productDesc=" + productDesc + ", money=" + money + ", showCoin=" + showCoin
                + ", gameExInfo=" + gameExInfo + ", count=" + count + ", coinType=" + coinType + ", virtualCoinType=" + virtualCoinType
                + ", oExInfo=" + oExInfo + ", roleParams=" + roleParams + "}";
    }
}
