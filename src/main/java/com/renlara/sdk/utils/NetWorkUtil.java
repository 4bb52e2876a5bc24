/*
 * Reads two network facts for the request parameters straight from the system services: whether
 * Wi-Fi is connected and the SIM operator code. Nothing is cached, so each call asks the service
 * again.
 */
package com.renlara.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Network state for the request parameters.
 */
public class NetWorkUtil {

    public static boolean isWifiConnect(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A device without Wi-Fi support returns null here, which counts as not connected.
        return info != null && info.isConnected();
    }

    /**
     * The SIM operator code (MCC+MNC), "" when there is none.
     */
    public static String getNetOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm.getSimOperator();
        return operator == null ? "" : operator;
    }
}
