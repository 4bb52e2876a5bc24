/*
 * Reports whether Wi-Fi is connected, through the SDK's NetWorkUtil.
 */
package com.meltevia.integrate.util;

import android.content.Context;

import com.renlara.sdk.utils.NetWorkUtil;

public class NetworkUtil {
    public static boolean isWifi(Context context) {
        return NetWorkUtil.isWifiConnect(context);
    }
}
