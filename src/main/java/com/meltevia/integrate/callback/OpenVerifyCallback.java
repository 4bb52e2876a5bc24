/*
 * Answer to MelteviaSDK.openVerify; EngineActivity turns code and msg into JSON.
 */
package com.meltevia.integrate.callback;

public interface OpenVerifyCallback {
    void openVerifyBack(int code, String msg);
}
