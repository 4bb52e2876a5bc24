/*
 * The single shared instance holds at most one pending callback: it is stored only when a
 * permission is missing and cleared when the answer arrives. A second request made before the
 * first is answered replaces the stored callback, so only the latest one is called. The hosting
 * Activity must forward its results here, or the callback is never called.
 */
package com.renlara.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.renlara.sdk.utils.interfaces.AskPermissionCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: answers at once when everything is granted, otherwise asks and keeps the
 * callback until the Activity forwards onRequestPermissionsResult.
 */
public class PermissionUtils {
    /**
     * Results with any other code are ignored, so the Activity's other permission requests pass
     * through untouched.
     */
    private static final int REQUEST_CODE = 0x7701;
    private static PermissionUtils instance;
    private AskPermissionCallBack pendingCallBack;

    public static synchronized PermissionUtils getInstance() {
        if (instance == null) {
            instance = new PermissionUtils();
        }
        return instance;
    }

    public void requestPermission(Context context, String permission, AskPermissionCallBack callBack) {
        // The context is cast to Activity, so this overload works only when given an Activity.
        requestPermission((Activity) context, new String[]{permission}, callBack);
    }

    public void requestPermission(Activity activity, String[] permissions, AskPermissionCallBack callBack) {
        // Only ungranted permissions are asked for; of two asked, with one already granted, the
        // dialog shows just one.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callBack.result(true);
            return;
        }
        pendingCallBack = callBack;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pendingCallBack == null) {
            return;
        }
        // an empty answer is a cancelled request: nothing was granted
        boolean granted = grantResults.length > 0;
        // Every result must be granted; one denial among three makes the answer false.
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        // Cleared before the call, so a callback that starts a new request keeps its own stored
        // callback.
        AskPermissionCallBack callBack = pendingCallBack;
        pendingCallBack = null;
        callBack.result(granted);
    }

    /**
     * Nothing is asked through another screen, so there is nothing to resume here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
