/*
 * Outcome of finishing an order: finish on success, fail with a code.
 */
package com.meltevia.integrate.callback;

public interface FinishOrderCallback {
    void finish();

    void fail(int code);
}
