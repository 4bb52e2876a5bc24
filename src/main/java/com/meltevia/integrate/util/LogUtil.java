/*
 * Writes at debug level under the tag MelteviaSDK; a null message logs as "null".
 */
package com.meltevia.integrate.util;

import android.util.Log;

public class LogUtil {
    public static void log(String msg) {
        Log.d("MelteviaSDK", String.valueOf(msg));
    }
}
