/*
 * Lazily created shared object that starts SDK initialization. init builds a new SdkInit for the
 * given context, attaches the callback and calls netWork; init does not change isInit.
 */
package com.renlara.helper;

import android.content.Context;

import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.netOperator.SdkInit;

public class SdkInitHelper {
    public boolean isInit = false;
    private static SdkInitHelper instance;

    public static SdkInitHelper getInstance() {
        if (instance == null)
            instance = new SdkInitHelper();
        return instance;
    }

    /**
     * Each call creates a separate SdkInit, so calling it twice runs netWork twice.
     */
    public void init(Context context,ParseResultCallBack callBack) {
        final SdkInit sdkInit = new SdkInit(context);
        sdkInit.setCallBack(callBack);
        sdkInit.netWork();
    }
}
