/*
 * Pay outcome; EngineActivity reports payCancel to its engine as a failure.
 */
package com.meltevia.integrate.callback;

public interface GamePayCallBack {
    void paySuccess(int type);

    void payFail(int type, int errorCode, String message);

    void payCancel();
}
