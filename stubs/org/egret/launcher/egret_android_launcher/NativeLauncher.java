/*
 * Plain stand-in for the Egret launcher (an engine, not served here). It runs no game: loadRuntime
 * reports the progress states, setExternalInterface keeps the host's handlers by name,
 * callExternalInterface records (and prints) what the SDK sends to the game, and callGame lets a
 * host run or a test play the game by calling a registered handler with a message.
 */
package org.egret.launcher.egret_android_launcher;

import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.LinkedHashMap;
import java.util.Map;

public class NativeLauncher {
    public int closeLoadingViewAutomatically;
    public int clearGameCache;
    public int logLevel;

    /** Token given to loadRuntime, null until the runtime is loaded. */
    public String runtimeToken;
    public boolean runtimeStarted;
    public final Map<String, INativePlayer.INativeInterface> handlers = new LinkedHashMap<>();
    /** Last message the SDK sent to the game, by interface name. */
    public final Map<String, String> sentToGame = new LinkedHashMap<>();

    private final NativeActivity activity;

    NativeLauncher(NativeActivity activity) {
        this.activity = activity;
    }

    public void initViews(FrameLayout rootLayout) {
    }

    public void loadRuntime(String token) {
        runtimeToken = token;
        activity.progressCallback.onCallback("loadingRuntime", 100);
        activity.progressCallback.onCallback("loadingGame", 0);
    }

    public void startRuntime(boolean showFPS) {
        runtimeStarted = true;
        activity.progressCallback.onCallback("gameStarted", 100);
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface handler) {
        handlers.put(name, handler);
    }

    public void callExternalInterface(String name, String message) {
        System.out.println("[game receives] " + name + " " + message);
        sentToGame.put(name, message);
    }

    /** What the game would do: call the host's handler registered under name. */
    public void callGame(String name, String message) {
        handlers.get(name).callback(message);
    }
}
