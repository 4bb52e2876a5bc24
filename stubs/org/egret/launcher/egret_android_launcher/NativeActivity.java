/*
 * Plain stand-in for the Egret launcher's NativeActivity (an engine, not served here): an Activity
 * with the launcher and the progress callback the game host sets.
 */
package org.egret.launcher.egret_android_launcher;

import android.app.Activity;

public class NativeActivity extends Activity {
    public NativeLauncher launcher = new NativeLauncher(this);
    protected NativeCallback progressCallback;
}
