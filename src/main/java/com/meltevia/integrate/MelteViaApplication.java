/*
 * Forwards the host Application's startup and configuration events to the lifecycle adapter that
 * SdkManager supplies.
 */
package com.meltevia.integrate;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.meltevia.integrate.adapter.ActivityListenerAdapter;
import com.meltevia.integrate.core.SdkManager;

/** The host Application's hooks, handed to the channel's lifecycle adapter. */
public class MelteViaApplication {

    /**
     * Looked up on every call rather than cached, so each hook reaches whatever adapter the
     * manager holds at that moment.
     */
    private static ActivityListenerAdapter listener() {
        return SdkManager.getInstance().getActivityListener();
    }

    public static void applicationInit(Application application) {
        // This is the only hook here that loads the manager, and it does so before fetching the
        // adapter, so the init reaches the adapter of the loaded manager.
        SdkManager.getInstance().load(application);
        listener().applicationInit(application);
    }

    public static void applicationAttachBaseContext(Context base) {
        listener().applicationAttachBaseContext(base);
    }

    public static void applicationOnCreate(Application application) {
        listener().applicationOnCreate(application);
    }

    public static void applicationOnConfigurationChanged(Configuration newConfig) {
        listener().applicationOnConfigurationChanged(newConfig);
    }
}
