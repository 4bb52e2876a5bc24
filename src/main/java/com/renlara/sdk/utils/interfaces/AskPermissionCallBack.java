/*
 * Receives whether a permission request ended with every asked permission granted.
 */
package com.renlara.sdk.utils.interfaces;

public interface AskPermissionCallBack {
    void result(boolean isSuccess);
}
