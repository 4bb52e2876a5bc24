/*
 * Verification listener: finish delivers an age, fail an error code and message.
 */
package com.renlara.interfaces;

public interface VerifyCallback {
    void finish(int age);

    void fail(int code, String msg);
}
