/*
 * A plain stand-in for the Adjust SDK (ad attribution; not served). It sends nothing: it keeps the
 * config it was started with and the token of every event tracked, so a run or a test can read them.
 */
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Adjust {

    /** The config of the last onCreate, or null. */
    public static volatile AdjustConfig config;
    /** The token of every event tracked, oldest first. */
    public static final List<String> trackedTokens = Collections.synchronizedList(new ArrayList<String>());

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static void trackEvent(AdjustEvent event) {
        trackedTokens.add(event.getEventToken());
    }
}
