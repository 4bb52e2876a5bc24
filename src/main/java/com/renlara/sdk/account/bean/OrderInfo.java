/*
 * Mutable holder for one order record; OrderDBHelper fills it from a cursor, writes it back as
 * column values and uses transactionId as the key for lookup and update.
 */
package com.renlara.sdk.account.bean;

/**
 * 订单记录，对应 order_table 的一行
 */
public class OrderInfo {

	private int appId;
	private int userId;
	private String transactionId;
	/**
	 * Amount is kept as text, the form OrderDBHelper reads and writes.
	 */
	private String amount;
	private String currency;
	private int type;
	private int status;
	/**
	 * OrderDBHelper filters on clientTime<? and sorts on it descending, so this text decides
	 * paging order.
	 */
	private String clientTime;

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getClientTime() {
		return clientTime;
	}

	public void setClientTime(String clientTime) {
		this.clientTime = clientTime;
	}
}
