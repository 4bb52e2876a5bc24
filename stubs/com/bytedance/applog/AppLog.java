/*
 * A plain stand-in for ByteDance's AppLog (analytics; not served). It sends nothing: it keeps the
 * init config and every event the SDK reports, so a run or a test can read them.
 */
package com.bytedance.applog;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppLog {

    /** The config of the last init, or null. */
    public static volatile InitConfig initConfig;
    /** Every event reported, oldest first, as "name params". */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static void init(Context context, InitConfig config) {
        initConfig = config;
    }

    public static void setEnableLog(boolean enableLog) {
    }

    public static void onEventV3(String event) {
        onEventV3(event, new JSONObject());
    }

    public static void onEventV3(String event, JSONObject params) {
        events.add(event + " " + params);
    }
}
