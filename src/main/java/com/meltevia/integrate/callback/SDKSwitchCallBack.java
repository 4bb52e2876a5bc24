/*
 * Kept in CallbackHolder's switch slot by MelteviaSDK.switchListener, which makes no adapter call.
 */
package com.meltevia.integrate.callback;

public interface SDKSwitchCallBack {
    void doSwitch(boolean isLoginAfterRestart);
}
