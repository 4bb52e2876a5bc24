/*
 * Shared holder for the game's four callbacks: init, login, pay and verify. Whoever sets a
 * callback replaces the previous one. Readers get null until a callback has been registered, so
 * callers must check before invoking it.
 */
package com.renlara.netbeans;

import com.renlara.interfaces.InitCallBack;
import com.renlara.interfaces.LoginCallBack2;
import com.renlara.interfaces.PayCallBack;
import com.renlara.interfaces.VerifyCallback;

/**
 * Holds the game's init, login, pay and verify callbacks.
 */
public class Road7CallManager {

    private static Road7CallManager instance;

    private InitCallBack initCallBack;
    /**
     * Typed as LoginCallBack2; a setter call replaces any callback stored before.
     */
    private LoginCallBack2 loginCallBack;
    private PayCallBack payCallBack;
    private VerifyCallback verifyCallback;

    /**
     * Built on the first call; every later call returns that same instance.
     */
    public static Road7CallManager getInstance() {
        if (instance == null) {
            instance = new Road7CallManager();
        }
        return instance;
    }

    public InitCallBack getInitCallBack() {
        return initCallBack;
    }

    public void setInitCallBack(InitCallBack initCallBack) {
        this.initCallBack = initCallBack;
    }

    public LoginCallBack2 getLoginCallBack() {
        return loginCallBack;
    }

    public void setLoginCallBack(LoginCallBack2 loginCallBack) {
        this.loginCallBack = loginCallBack;
    }

    public PayCallBack getPayCallBack() {
        return payCallBack;
    }

    public void setPayCallBack(PayCallBack payCallBack) {
        this.payCallBack = payCallBack;
    }

    public VerifyCallback getVerifyCallback() {
        return verifyCallback;
    }

    public void setVerifyCallback(VerifyCallback verifyCallback) {
        this.verifyCallback = verifyCallback;
    }
}
