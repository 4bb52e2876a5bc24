package com.renlara.sdk.utils;

import android.util.Log;

/**
 * SDK log; silent unless isDebug is set.
 */
public class LogUtils {
    private static final String TAG = "road7sdk";

    public static boolean isDebug = false;

    public static void e(String msg) {
        if (isDebug) {
            Log.e(TAG, msg);
        }
    }
}
