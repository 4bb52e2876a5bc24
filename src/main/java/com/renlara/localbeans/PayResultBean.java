/*
 * Carries the identifiers and amount of one payment as plain mutable fields. AliPayHelper reads
 * the transactionId from the order reply's bean before starting Alipay, so that bean must be
 * filled when the order succeeds.
 */
package com.renlara.localbeans;

/**
 * A finished payment, handed to the game through PayCallBack.payFinish.
 */
public class PayResultBean {

    private String transactionId;
    private String gameOrderId;
    private String productId;
    /**
     * A double, unlike the String amounts used by the order list and pay channel products.
     */
    private double money;
    private String currency;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
