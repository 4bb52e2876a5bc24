/*
 * Holds six text values as plain fields, with getters and setters and no other logic. Every field
 * is null until its setter runs, and the setters store values without checks.
 */
package com.renlara.pay.bean;

/**
 * The getters return null for an unset field rather than an empty default, unlike the defaulting
 * getters of PayBean.
 */
public class PayExInfoBean {

    private String receipt;

    private String signature;

    private String platTransactionId;

    private String platMoney;

    private String platCurrency;

    private String platReturnInfo;

    public String getReceipt() {
        return receipt;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getPlatTransactionId() {
        return platTransactionId;
    }

    public void setPlatTransactionId(String platTransactionId) {
        this.platTransactionId = platTransactionId;
    }

    public String getPlatMoney() {
        return platMoney;
    }

    public void setPlatMoney(String platMoney) {
        this.platMoney = platMoney;
    }

    public String getPlatCurrency() {
        return platCurrency;
    }

    public void setPlatCurrency(String platCurrency) {
        this.platCurrency = platCurrency;
    }

    public String getPlatReturnInfo() {
        return platReturnInfo;
    }

    public void setPlatReturnInfo(String platReturnInfo) {
        this.platReturnInfo = platReturnInfo;
    }
}
