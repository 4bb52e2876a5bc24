/*
 * Answer to MelteviaSDK.openCustomerService, held in CallbackHolder until it is read.
 */
package com.meltevia.integrate.callback;

public interface OpenCustomerServiceCallback {
    void openCustomerServiceBack(int type, int errorCode, String msg);
}
