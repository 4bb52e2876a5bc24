/*
 * Device details, mostly delegated to the SDK's DeviceUtil. getDevice is built here from the
 * manufacturer and the device code, joined by one space.
 */
package com.meltevia.integrate.util;

import android.content.Context;
import android.os.Build;

import com.renlara.sdk.utils.DeviceUtil;

public class DeviceUtil2 {
    public static String getVersionName(Context context) {
        return DeviceUtil.getVersion(context);
    }

    public static String getDeviceNo(Context context) {
        return DeviceUtil.getImei(context);
    }

    public static String getDevice(Context context) {
        return Build.MANUFACTURER + " " + Build.DEVICE;
    }

    public static String getAndroidId(Context context) {
        return DeviceUtil.getAndroidId(context);
    }
}
