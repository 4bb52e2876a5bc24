/*
 * Plain stand-in for the Egret launcher's progress callback (an engine, not served here).
 */
package org.egret.launcher.egret_android_launcher;

public interface NativeCallback {
    void onCallback(String msg, int progress);
}
