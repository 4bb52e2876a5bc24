package com.renlara.localbeans;

/**
 * One row of login_table: which user last logged in to which game and when.
 */
public class CheckLoginInfo {

    private int appId;
    private int userId;
    private String clientDate;

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setClientDate(String clientDate) {
        this.clientDate = clientDate;
    }
}
