package com.meltevia.integrate.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class DeviceUtil2 {
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceNo(Context context) {
        return Build.SERIAL;
    }

    public static String getDevice(Context context) {
        return Build.MANUFACTURER + " " + Build.DEVICE;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
