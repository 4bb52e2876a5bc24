/*
 * Holds one user as plain mutable fields that mirror the login or register reply and the stored
 * account. Nothing here checks or converts values, so each getter returns exactly what the last
 * setter stored. The int fields (ids, types, states, age, verified) default to 0 and the String
 * fields to null until set. The only exception is nickName, which starts as "".
 */
package com.renlara.localbeans;

/**
 * The SDK's user: filled from the login/register reply or the local database, sent to the game.
 */
public class UserInfo {

    /**
     * An int, so an unset user reads as id 0.
     */
    private int userId;
    private String userName;
    /**
     * Kept apart from pwd below; both setters store their value as given and neither derives the
     * other.
     */
    private String password;
    private String pwd;
    /**
     * 0 until set; no mapping of the numeric values is made here.
     */
    private int accountType;
    private int userType;
    private String thirdPartyId;
    private String email;
    private int emailValid;
    /**
     * Starts as "" rather than null, so getNickName returns null only if setNickName(null) is
     * called.
     */
    private String nickName = "";
    private String clientDate;
    private String gameUserId;
    /**
     * 0 until set; the class gives no meaning to each state value.
     */
    private int bindState;
    /**
     * Token stored as received; nothing here checks or refreshes it.
     */
    private String sdkToken;
    private String telephone;
    private String name;
    private String idCard;
    private int age;
    /**
     * An int flag like emailValid, set from outside; this class gives no meaning to its values.
     */
    private int verified;
    private int verifyType;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getThirdPartyId() {
        return thirdPartyId;
    }

    public void setThirdPartyId(String thirdPartyId) {
        this.thirdPartyId = thirdPartyId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getEmailValid() {
        return emailValid;
    }

    public void setEmailValid(int emailValid) {
        this.emailValid = emailValid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getClientDate() {
        return clientDate;
    }

    public void setClientDate(String clientDate) {
        this.clientDate = clientDate;
    }

    public String getGameUserId() {
        return gameUserId;
    }

    public void setGameUserId(String gameUserId) {
        this.gameUserId = gameUserId;
    }

    public int getBindState() {
        return bindState;
    }

    public void setBindState(int bindState) {
        this.bindState = bindState;
    }

    public String getSdkToken() {
        return sdkToken;
    }

    public void setSdkToken(String sdkToken) {
        this.sdkToken = sdkToken;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getVerified() {
        return verified;
    }

    public void setVerified(int verified) {
        this.verified = verified;
    }

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }
}
