/*
 * MelteviaSDK and MelteViaApplication fetch the current instance from SdkManager and forward each
 * lifecycle event to it, so a channel subclass receives the game's Activity and Application events
 * by overriding these hooks. backPressed is the one hook with a body by default: it answers the
 * game synchronously through the holder.
 */
package com.meltevia.integrate.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.meltevia.integrate.core.SdkManager;

/** Channel side of the game's lifecycle calls; each hook does nothing unless a channel overrides it. */
public class ActivityListenerAdapter {

    public void launchActivityOnCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void applicationOnCreate(Application application) {
    }

    public void applicationAttachBaseContext(Context base) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onPause() {
    }

    public void onRestart() {
    }

    public void onDestroy() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onResume() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void activityAttachBaseContext(Context newBase) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void applicationInit(Application application) {
    }

    public void applicationOnConfigurationChanged(Configuration newConfig) {
    }

    public void activityOnConfigurationChanged(Configuration newConfig) {
    }

    /** Default back handling: the game handles back itself (type 0). */
    public void backPressed() {
        // The callback comes from CallbackHolder, where MelteviaSDK.backPressed stores it just
        // before calling here, so the game's latest callback is the one that runs.
        SdkManager.getInstance().getCallbackHolder().getBackPressedCallBack().backPressedCallback(0);
    }
}
