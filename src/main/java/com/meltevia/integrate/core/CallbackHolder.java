/*
 * Keeps one slot per callback kind. MelteviaSDK writes a slot before it calls a channel adapter,
 * and whatever delivers the result reads it. A setter replaces its slot outright, so a second pay
 * or login started before the first answers leaves only the newer callback to be found. Each
 * getter returns null until its setter has run.
 */
package com.meltevia.integrate.core;

import com.meltevia.integrate.callback.BackPressedCallBack;
import com.meltevia.integrate.callback.GameInitCallBack;
import com.meltevia.integrate.callback.GameLoginCallBack;
import com.meltevia.integrate.callback.GamePayCallBack;
import com.meltevia.integrate.callback.OpenCustomerServiceCallback;
import com.meltevia.integrate.callback.OpenPersonalCenterCallback;
import com.meltevia.integrate.callback.OpenVerifyCallback;
import com.meltevia.integrate.callback.SDKSwitchCallBack;

/** The game's callbacks, each kept from the latest MelteviaSDK call that passed one. */
public class CallbackHolder {
    /**
     * Set by initSDK before attach and the channel's init, so a channel that answers during init
     * finds it.
     */
    private GameInitCallBack initCallBack;
    /**
     * Shared by MelteviaSDK.autoLogin and showLogin.
     */
    private GameLoginCallBack loginCallBack;
    /**
     * Replaced on each MelteviaSDK.pay, including pays started from EngineActivity.doPay.
     */
    private GamePayCallBack payCallBack;
    /**
     * Set by MelteviaSDK.switchListener, which stores it without calling any adapter.
     */
    private SDKSwitchCallBack switchCallBack;
    /**
     * Read at once by the default ActivityListenerAdapter.backPressed, right after
     * MelteviaSDK.backPressed sets it.
     */
    private BackPressedCallBack backPressedCallBack;
    private OpenCustomerServiceCallback openCustomerServiceCallback;
    private OpenPersonalCenterCallback openPersonalCenterCallback;
    /**
     * Set by MelteviaSDK.openVerify just before the channel's openVerify runs.
     */
    private OpenVerifyCallback openVerifyCallback;

    public GameInitCallBack getInitCallBack() {
        return initCallBack;
    }

    public void setInitCallBack(GameInitCallBack initCallBack) {
        this.initCallBack = initCallBack;
    }

    public GameLoginCallBack getLoginCallBack() {
        return loginCallBack;
    }

    public void setLoginCallBack(GameLoginCallBack loginCallBack) {
        this.loginCallBack = loginCallBack;
    }

    public GamePayCallBack getPayCallBack() {
        return payCallBack;
    }

    public void setPayCallBack(GamePayCallBack payCallBack) {
        this.payCallBack = payCallBack;
    }

    public SDKSwitchCallBack getSwitchCallBack() {
        return switchCallBack;
    }

    public void setSwitchCallBack(SDKSwitchCallBack switchCallBack) {
        this.switchCallBack = switchCallBack;
    }

    public BackPressedCallBack getBackPressedCallBack() {
        return backPressedCallBack;
    }

    public void setBackPressedCallBack(BackPressedCallBack backPressedCallBack) {
        this.backPressedCallBack = backPressedCallBack;
    }

    public OpenCustomerServiceCallback getOpenCustomerServiceCallback() {
        return openCustomerServiceCallback;
    }

    public void setOpenCustomerServiceCallback(OpenCustomerServiceCallback openCustomerServiceCallback) {
        this.openCustomerServiceCallback = openCustomerServiceCallback;
    }

    public OpenPersonalCenterCallback getOpenPersonalCenterCallback() {
        return openPersonalCenterCallback;
    }

    public void setOpenPersonalCenterCallback(OpenPersonalCenterCallback openPersonalCenterCallback) {
        this.openPersonalCenterCallback = openPersonalCenterCallback;
    }

    public OpenVerifyCallback getOpenVerifyCallback() {
        return openVerifyCallback;
    }

    public void setOpenVerifyCallback(OpenVerifyCallback openVerifyCallback) {
        this.openVerifyCallback = openVerifyCallback;
    }
}
