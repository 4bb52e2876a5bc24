/*
 * Relays application and activity lifecycle events from the integration layer's listener adapter
 * to the PocketSDK singleton, one call per event with arguments unchanged. The launch activity's
 * creation gets only the adapter's default handling. Back presses are decided by PocketSDK through
 * a BackCallBack: result 0 runs the adapter's default back handling, and any other result asks
 * SDKHelper to exit the game.
 */
package com.renlara.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.meltevia.integrate.adapter.ActivityListenerAdapter;
import com.meltevia.integrate.helper.SDKHelper;
import com.renlara.internal.interfaces.BackCallBack;
import com.renlara.internal.sdk.PocketSDK;

public class PocketDLifecycle extends ActivityListenerAdapter {

    @Override
    public void launchActivityOnCreate(Activity activity, Bundle savedInstanceState) {
        // PocketSDK is not told about launch activity creation; only the base adapter runs.
        super.launchActivityOnCreate(activity, savedInstanceState);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        PocketSDK.getInstance().onCreate(activity,savedInstanceState);
    }

    @Override
    public void applicationOnCreate(Application application) {
        PocketSDK.getInstance().applicationOnCreate(application);
    }

    @Override
    public void applicationAttachBaseContext(Context base) {
        PocketSDK.getInstance().applicationAttachBaseContext(base);
    }

    @Override
    public void onStart() {
        PocketSDK.getInstance().onStart();
    }

    @Override
    public void onStop() {
        PocketSDK.getInstance().onStop();
    }

    @Override
    public void onPause() {
        PocketSDK.getInstance().onPause();
    }

    @Override
    public void onRestart() {
        PocketSDK.getInstance().onRestart();
    }

    @Override
    public void onDestroy() {
        PocketSDK.getInstance().onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PocketSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        PocketSDK.getInstance().onResume();
    }

    @Override
    public void onNewIntent(Intent intent) {
        PocketSDK.getInstance().onNewIntent(intent);
    }


    @Override
    public void activityAttachBaseContext(Context newBase) {
        PocketSDK.getInstance().activityAttachBaseContext(newBase);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PocketSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void applicationInit(Application application) {
        PocketSDK.getInstance().applicationInit(application);
    }

    @Override
    public void applicationOnConfigurationChanged(Configuration newConfig) {
        PocketSDK.getInstance().applicationOnConfigurationChanged(newConfig);
    }

    @Override
    public void activityOnConfigurationChanged(Configuration newConfig) {
        PocketSDK.getInstance().activityOnConfigurationChanged(newConfig);
    }

    @Override
    public void backPressed() {
        PocketSDK.getInstance().backPressed(new BackCallBack() {
            @Override
            public void onResult(int resultCode) {
                if(resultCode==0){//调用插件的接口
                    // The return keeps a result of 0 from also triggering gameExit.
                    superBackPressed();
                    return;
                }
                // Any non-zero result, not only one specific value, leads to the game exit
                // request.
                SDKHelper.gameExit();//调用SDK的接口
            }
        });
    }

    /**
     * Inside the anonymous BackCallBack, super would name that class's supertype, so this method
     * is how the callback reaches the adapter's own backPressed.
     */
    private void superBackPressed(){
        super.backPressed();
    }
}
