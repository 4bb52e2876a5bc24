/*
 * Singleton facade that routes game-facing calls to helper singletons: payment to PayHelper, login
 * to LoginHelper, game events to GameEventHelper, activity and permission results to
 * Road7SDKPlatform, and lifecycle events to LifeCycleHelper. It keeps two pieces of state shared
 * by the LifeCycleHelper forwards: a static Application written by applicationInit and an Activity
 * written by the public initSDK. Those values are null in any forward that runs before the method
 * that writes them. Only onResume checks for null first.
 */
package com.renlara.internal.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.Gson;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.meltevia.integrate.callback.LoginExCallback;
import com.meltevia.integrate.helper.SDKHelper;
import com.renlara.internal.helper.GameEventHelper;
import com.renlara.internal.helper.LifeCycleHelper;
import com.renlara.internal.helper.LoginHelper;
import com.renlara.internal.helper.PayHelper;
import com.renlara.internal.interfaces.BackCallBack;
import com.renlara.internal.interfaces.InitCallBack;
import com.renlara.internal.interfaces.LifeCycleInterface;
import com.renlara.router.helper.PayCallAccountHelper;
import com.renlara.router.service.IOpenPersonalCenterCallBack;
import com.renlara.sdk.account.Road7SDKPlatform;
import com.renlara.sdk.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PocketSDK implements LifeCycleInterface{

    private final static String   TAG                    = "PocketSDK";
    private Gson                  gson;


    /**
     * Set only by the public initSDK; most lifecycle forwards and backPressed pass this stored
     * Activity, not one supplied by their caller.
     */
    private Activity              activity;
    private static PocketSDK      instance;
    /**
     * Written only by applicationInit. The LifeCycleHelper lookups here pass it, except where a
     * parameter of the same name hides it.
     */
    private static Application    application;

    private SDKConfigData         sdkParams;

    private PocketSDK() {

    }

    /**
     * Creates the instance on the first call and returns that same one on later calls; the private
     * constructor leaves this as the only way to get one.
     */
    public static PocketSDK getInstance() {
        if (instance == null) {
            instance = new PocketSDK();
        }
        return instance;
    }

    public void exit(Activity activity) {
    }
    /**
     * 充值
     *
     * @param context
     * @param param            支付参数
     */
    public void pay(Activity context, PayParams param) {
        // Payment goes to the PayHelper singleton with its arguments unchanged.
        PayHelper.getInstance().pay(context, param);
    }

    /**
     * 跳转到应用市场进行评价
     * @param activity
     * @param json_msg
     */
    public void openEvaluationSystem(Activity activity, String json_msg) {
        openEvaluation(activity);
    }


    //跳转到google play的应用详细页面
    private void openEvaluation(Activity activity){
        // Builds a view intent with a market: scheme URI for this app's own package name, asking a
        // store app to show the app's details page.
        Intent intent =new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
        // Starts the intent only when some activity resolves it; with no handler, startActivity
        // would throw ActivityNotFoundException, so the request is dropped instead.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }

    }

    private static final int UNKNOWN_ERROR = 111101;

    /**
     * Records the config and the Activity used by later lifecycle forwards, creates the Gson, then
     * starts the helper initialization through the private overload.
     */
    public void initSDK(final Activity activity, SDKConfigData sdkConfig) {
        this.sdkParams = sdkConfig;
        gson = new Gson();
        this.activity = activity;
        initSDK(activity);

    }
    /**
     * 初始化sdk
     * @param activity
     */
    private void initSDK(final Activity activity) {

        // LifeCycleHelper drives initialization, using the static Application, which is still null
        // if applicationInit has not run. Its callback reports the outcome to SDKHelper, and only
        // the success path registers the personal-center listener.
        LifeCycleHelper.getInstance(application, activity).initSDK(activity, new InitCallBack() {
            @Override
            public void success() {
                SDKHelper.initSuccess(activity);
                PayCallAccountHelper.getInstance().setOpenPersonalCenterCallBack(new IOpenPersonalCenterCallBack() {
                    @Override
                    public void onSuccess(int errorCode) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("errorCode",errorCode);
                            String msg;
                            // Error code 0 means the account changed and forwards "account has
                            // changed " with its trailing space; any other code, say 3, forwards
                            // "account no change".
                            if(errorCode == 0){
                                msg = "account has changed ";
                            }else{
                                msg = "account no change";
                            }
                            jsonObject.put("errorMsg",msg);
                            LogUtils.e("openCustomerServiceCallback " + jsonObject.toString());
                            // Sits after the JSON puts inside the try, so if a put throws
                            // JSONException the result is only printed and never forwarded.
                            SDKHelper.openPersonalCenterCallback(errorCode, msg);

                        } catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                });

            }
            @Override
            public void fail() {
                // Failure is always reported with the fixed code -1 and the message "unkown",
                // because the callback carries no detail.
                SDKHelper.initFail(-1, "unkown");
            }
        });
    }

    /**
     * 设置悬浮窗显示或者隐藏
     */
    public void setFloatVisible(Activity context, boolean isVisible) {

    }


    /**
     * 自动登录
     * @param activity 上下文
     */
    public void autoLogin(Activity activity) {
        // Login calls here and in showLogin and loginSuccess go straight to the LoginHelper
        // singleton with their arguments unchanged.
        LoginHelper.getInstance().autoLogin(activity);
    }

    /**
     * 显示登录界面
     */
    public void showLogin(Activity activity, int loginWay) {
        LoginHelper.getInstance().showLogin(activity, loginWay);
    }

    /**
     * 将sdk的登录返回值，回传给sdk
     * @param rsp
     * @param callback
     */
    public void loginSuccess(LoginResult rsp, LoginExCallback callback) {
        LoginHelper.getInstance().loginSuccess(rsp, callback);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // The Activity parameter hides the stored field, so both the helper lookup and the call
        // use the Activity passed in here.
        LifeCycleHelper.getInstance(application, activity).onCreate(activity, savedInstanceState);
    }

    @Override
    public void onPause() {
        LifeCycleHelper.getInstance(application, activity).onPause();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
        // Skips the helper until applicationInit has stored the Application and initSDK the
        // Activity.
        if (null != application && null != activity) {
            LifeCycleHelper.getInstance(application, activity).onResume();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        LifeCycleHelper.getInstance(application, activity).onDestroy();
    }

    @Override
    public void applicationOnCreate(Application application) {
        // This parameter hides the stored static Application, so LifeCycleHelper is looked up and
        // run with the Application passed here.
        LifeCycleHelper.getInstance(application, activity).applicationOnCreate(application);
    }

    @Override
    public void activityAttachBaseContext(Context base) {
        LifeCycleHelper.getInstance(application, activity).activityAttachBaseContext(base);
    }

    @Override
    public void applicationAttachBaseContext(Context base) {
        LifeCycleHelper.getInstance(application, activity).applicationAttachBaseContext(base);
    }

    @Override
    public void applicationInit(Application application) {
        // The only place that writes the static Application, which the other LifeCycleHelper
        // forwards pass on.
        PocketSDK.application = application;
    }

    @Override
    public void applicationOnConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void activityOnConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results, and permission results below, go to Road7SDKPlatform instead of
        // LifeCycleHelper.
        Road7SDKPlatform.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 点击返回事件
     */
    public void backPressed(BackCallBack callBack) {
        // Exits through LifeCycleHelper with the Activity stored by initSDK, since the caller
        // passes none.
        LifeCycleHelper.getInstance(application, activity).exit(activity, callBack);
    }

    public void gameEvent(Activity activity, SubmitExtraDataParams submitExtraDataParams, String eventName) {
        GameEventHelper.getInstance().gameEvent(activity, submitExtraDataParams, eventName);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        Road7SDKPlatform.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }
}
