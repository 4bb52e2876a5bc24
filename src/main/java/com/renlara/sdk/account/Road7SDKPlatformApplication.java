/*
 * An Application subclass that, when the system creates it, records itself as the static instance.
 * It then sends an activation request through ActiveHelper and starts game-event monitoring.
 * initRouter is separate and is not called from onCreate, so whoever needs ARouter routes must
 * call it.
 */
package com.renlara.sdk.account;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$account;
import com.alibaba.android.arouter.routes.ARouter$$Group$$pay;
import com.renlara.gameEvent.Road7SDKGameEventPlatform;
import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.manager.Response;
import com.renlara.router.application.BaseApplication;
import com.renlara.router.util.Utils;
import com.renlara.sdk.account.operator.ActiveHelper;

public class Road7SDKPlatformApplication extends BaseApplication {

    private static Road7SDKPlatformApplication application;

    /**
     * The system-created application once onCreate has run; before that, an object built with the
     * constructor.
     */
    public static Road7SDKPlatformApplication getInstance() {
        if (application == null) {
            application = new Road7SDKPlatformApplication();
        }
        return application;
    }

    public Road7SDKPlatformApplication() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before init, so code reached from init that calls getInstance gets this
        // system-created object rather than building a new one.
        application = this;
        init(this);
    }

    /**
     * Takes any Application, and sends the activation request before game-event monitoring is
     * started.
     */
    public void init(Application application) {
        active(application);
        /**
         * 游戏事件监测初始化
         */
        Road7SDKGameEventPlatform.getInstance(application).initGameEvent();
    }

    private void active(Application application) {
        ActiveHelper activeHelper = new ActiveHelper(application.getApplicationContext());
        // Both callbacks are empty, so the activation result, success or failure, is not used
        // here.
        activeHelper.setCallBack(new ParseResultCallBack() {
            @Override
            public void success(Response response) {

            }

            @Override
            public void fail(int code, String msg) {

            }
        });
        // Nothing waits on netWork here; init carries straight on to game-event setup.
        activeHelper.netWork();
    }

    public void initRouter(Application mApplication) {
        // ARouter logging and debug mode are switched on only when the APK is a debug build.
        if (Utils.isApkInDebug(mApplication)) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        // ARouter.init has to come before getInstance().addRouteGroup, because route groups are
        // registered on the initialised router.
        ARouter.init(mApplication);
        // The generated route groups are registered by hand: ARouter finds them only by scanning dex files.
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$account());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$pay());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
