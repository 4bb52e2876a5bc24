/*
 * Game-side answers to MelteviaSDK.initSDK, kept in CallbackHolder's init slot.
 */
package com.meltevia.integrate.callback;

public interface GameInitCallBack {
    void initSuccess();

    void initFail(int type, String message);

    void exInfoBack(String message);

    void localGoodsCallback(String message);
}
