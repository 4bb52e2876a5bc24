/*
 * Implements the lifecycle hooks that the integration layer calls, most of which do nothing.
 * Application creation sets up the game-event platform and the application-side Road7 platform.
 * Resume, pause and destroy are forwarded to Road7SDKPlatform. initSDK reads config values through
 * MelteviaSDK.getData, sets debug logging, starts ToutiaoEventHelper when an app id is configured,
 * then starts Road7SDKPlatform and relays its init outcome to the caller's InitCallBack. The
 * singleton keeps the application and activity passed to the first getInstance call.
 */
package com.renlara.internal.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.helper.SDKHelper;
import com.renlara.gameEvent.Road7SDKGameEventPlatform;
import com.renlara.internal.interfaces.BackCallBack;
import com.renlara.internal.interfaces.InitCallBack;
import com.renlara.internal.interfaces.LifeCycleInterface;
import com.renlara.localbeans.PayResultBean;
import com.renlara.sdk.account.Road7SDKPlatform;
import com.renlara.sdk.account.Road7SDKPlatformApplication;
import com.renlara.sdk.utils.LogUtils;

public class LifeCycleHelper implements LifeCycleInterface {
    private static LifeCycleHelper instance;
    private Activity activity;
    private Application application;

    /**
     * Only the first call constructs the instance, so the application and activity passed on later
     * calls are ignored.
     */
    public static LifeCycleHelper getInstance(Application application, Activity activity) {
        if (instance == null) {
            synchronized (LifeCycleHelper.class) {
                instance = new LifeCycleHelper(application, activity);
            }
        }
        return instance;
    }

    private LifeCycleHelper(Application application, Activity activity) {
        this.application = application;
        this.activity = activity;
    }

    @Override
    public void activityAttachBaseContext(Context base) {

    }

    @Override
    public void applicationAttachBaseContext(Context base) {

    }

    @Override
    public void applicationInit(Application application) {

    }

    @Override
    public void applicationOnCreate(Application application) {
        if (application != null) {
            // Debug mode for the game-event platform is switched off before the application
            // platform is initialised.
            Road7SDKGameEventPlatform.getInstance(application).setDebug(false);
            // init runs before initRouter on the same application instance.
            Road7SDKPlatformApplication.getInstance().init(application);
            Road7SDKPlatformApplication.getInstance().initRouter(application);
        }
    }

    @Override
    public void applicationOnConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void activityOnConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {
        Road7SDKPlatform.onResume();
    }

    @Override
    public void onPause() {
        Road7SDKPlatform.onPause();
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        Road7SDKPlatform.onDestory();
    }

    /**
     * The callback receives 1 right after the back press is forwarded, without waiting for any
     * result from the platform.
     */
    public void exit(Activity activity, BackCallBack callBack) {
        Log.e("exit", "exit");
        Road7SDKPlatform.onBackPressed(activity);
        callBack.onResult(1);
    }

    private void initNetCheckSDK() {
    }

    public void initSDK(Activity activity, InitCallBack callBack) {
        boolean isTest = false;
        // Debug is on only when config data exists and "isDebug" equals "1". Any other value, or
        // no config data, turns LogUtils debugging off.
        if (MelteviaSDK.getData(activity) != null && MelteviaSDK.getData(activity).getValue("isDebug").equals("1")) {
            isTest = true;
            LogUtils.isDebug = true;
        } else {
            LogUtils.isDebug = false;
        }
        String toutiaoAppId = null;
        if (MelteviaSDK.getData(activity) != null) {
            toutiaoAppId = MelteviaSDK.getData(activity).getValue("toutiaoAppId");
            MelteviaSDK.getData(activity).getValue("childChannelName");
            MelteviaSDK.getData(activity).getValue("gameName");
        }
        // With no app id configured, ToutiaoEventHelper is never initialised here, and it receives
        // the same debug flag as the logging.
        if (!TextUtils.isEmpty(toutiaoAppId)) {
            ToutiaoEventHelper.getInstance(activity).initSDK(toutiaoAppId, "7road", isTest);
        }
        // The fully qualified name separates the platform's callback type from the InitCallBack
        // parameter this method receives.
        Road7SDKPlatform.initSDK(activity, new com.renlara.interfaces.InitCallBack() {
            @Override
            public void initSuccess() {
                callBack.success();
            }

            @Override
            public void initFail(String msg) {
                // The platform's failure message is not passed on, because the caller's fail takes
                // no arguments.
                callBack.fail();
            }

            @Override
            public void initCheckOrderSuccess(PayResultBean result) {

            }

            @Override
            public void registerAccount(String userId) {
                // A register event is reported with channel "7road" whatever user id the SDK
                // passes.
                ToutiaoEventHelper.getInstance(activity).onEventRegister("7road");
            }

            @Override
            public void doSwitch() {
                // A switch request from the platform is relayed to the integration layer as
                // SDKHelper.doSwitch(true).
                SDKHelper.doSwitch(true);
            }
        });
    }
}
