package com.renlara.router.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class Utils {

    /**
     * Whether the app is a debuggable build.
     */
    public static boolean isApkInDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
