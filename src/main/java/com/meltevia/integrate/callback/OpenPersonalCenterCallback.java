/*
 * Answer to MelteviaSDK.openPersonalCenter, with an error code and a message.
 */
package com.meltevia.integrate.callback;

public interface OpenPersonalCenterCallback {
    void openPersonalCenterBack(int errorCode, String errorMsg);
}
