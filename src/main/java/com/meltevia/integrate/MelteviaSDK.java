/*
 * Each game request takes the same two steps: any callback it brings is put in the shared
 * CallbackHolder, and then the matching PocketUserAdapter or ActivityListenerAdapter method is
 * called. Storing the callback first means an adapter that answers at once already finds it. The
 * manager gets its Activity through attach, which runs from onCreate or initSDK, while getData
 * loads it from any Context. makeOrder is the only request that bypasses the adapters; it goes to
 * SdkServerApi.
 */
package com.meltevia.integrate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meltevia.integrate.bean.CustomerServiceParam;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.meltevia.integrate.callback.BackPressedCallBack;
import com.meltevia.integrate.callback.GameInitCallBack;
import com.meltevia.integrate.callback.GameLoginCallBack;
import com.meltevia.integrate.callback.GamePayCallBack;
import com.meltevia.integrate.callback.MakeOrderCallBack;
import com.meltevia.integrate.callback.OpenCustomerServiceCallback;
import com.meltevia.integrate.callback.OpenPersonalCenterCallback;
import com.meltevia.integrate.callback.OpenVerifyCallback;
import com.meltevia.integrate.callback.SDKSwitchCallBack;
import com.meltevia.integrate.core.CallbackHolder;
import com.meltevia.integrate.core.SdkManager;
import com.meltevia.integrate.helper.SdkServerApi;

/**
 * The game's entry to the SDK: keeps the game's callbacks and Activity in SdkManager and hands each
 * call to the channel adapters; results come back through SDKHelper.
 */
public class MelteviaSDK {

    /**
     * Every call goes through SdkManager.getInstance(), the single source of manager, adapters and
     * holder in this class.
     */
    private static SdkManager manager() {
        return SdkManager.getInstance();
    }

    private static CallbackHolder holder() {
        return manager().getCallbackHolder();
    }

    /**
     * Records the Activity and then loads with it; onCreate and initSDK both run this, so either
     * one fills the manager.
     */
    private static void attach(Activity activity) {
        manager().setActivity(activity);
        manager().load(activity);
    }

    public static void onCreate(Activity activity, Bundle savedInstanceState) {
        // attach runs before the adapter's onCreate, so the adapter is fetched from a manager that
        // already has the Activity.
        attach(activity);
        manager().getActivityListener().onCreate(activity, savedInstanceState);
    }

    public static void onPause() {
        manager().getActivityListener().onPause();
    }

    public static void onResume() {
        manager().getActivityListener().onResume();
    }

    public static void onDestroy() {
        manager().getActivityListener().onDestroy();
    }

    public static void onStart() {
        manager().getActivityListener().onStart();
    }

    public static void onRestart() {
        manager().getActivityListener().onRestart();
    }

    public static void onStop() {
        manager().getActivityListener().onStop();
    }

    public static void onNewIntent(Intent intent) {
        manager().getActivityListener().onNewIntent(intent);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        manager().getActivityListener().onActivityResult(requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        manager().getActivityListener().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static void backPressed(BackPressedCallBack callBack) {
        // The callback must be stored first because the default
        // ActivityListenerAdapter.backPressed reads it from the holder straight away; reading
        // before it is set would find null.
        holder().setBackPressedCallBack(callBack);
        manager().getActivityListener().backPressed();
    }

    public static void initSDK(Activity activity, GameInitCallBack callBack) {
        // The callback is stored, then the Activity is attached, and then init runs with the
        // manager's config data.
        holder().setInitCallBack(callBack);
        attach(activity);
        manager().getUserAdapter().init(activity, manager().getConfigData());
    }

    public static SDKConfigData getConfigData(Activity activity) {
        // Same as getData, since an Activity is a Context.
        return getData(activity);
    }

    public static SDKConfigData getData(Context context) {
        // Loads the manager with the given Context before returning its config, so the config can
        // be read without an Activity.
        manager().load(context);
        return manager().getConfigData();
    }

    public static void setFloatVisible(boolean visible) {
        // Uses the Activity held by the manager, which only attach sets in this class, rather than
        // one passed by the caller.
        manager().getUserAdapter().setFloatVisible(manager().getActivity(), visible);
    }

    public static void switchListener(Activity activity, SDKSwitchCallBack callBack) {
        // Only stores the callback; nothing is sent to an adapter.
        holder().setSwitchCallBack(callBack);
    }

    public static void pay(Activity activity, PayParams payParams, GamePayCallBack callBack) {
        holder().setPayCallBack(callBack);
        manager().getUserAdapter().pay(activity, payParams);
    }

    public static void gameEvent(Activity activity, SubmitExtraDataParams params, String event) {
        manager().getUserAdapter().gameEvent(activity, params, event);
    }

    public static void openCustomerService(Activity activity, CustomerServiceParam param, OpenCustomerServiceCallback callback) {
        holder().setOpenCustomerServiceCallback(callback);
        manager().getUserAdapter().openCustomerService(activity, param);
    }

    public static void openPersonalCenter(Activity activity, String jsonMsg, OpenPersonalCenterCallback callback) {
        holder().setOpenPersonalCenterCallback(callback);
        manager().getUserAdapter().openPersonalCenter(activity, jsonMsg);
    }

    public static void openVerify(Activity activity, String msg, OpenVerifyCallback callback) {
        holder().setOpenVerifyCallback(callback);
        manager().getUserAdapter().openVerify(activity, msg);
    }

    public static void autoLogin(Activity activity, GameLoginCallBack callBack) {
        // autoLogin and showLogin fill the one login slot, so the callback from whichever was
        // called last is the one held.
        holder().setLoginCallBack(callBack);
        manager().getUserAdapter().autoLogin(activity);
    }

    public static void showLogin(Activity activity, int showType, GameLoginCallBack callBack) {
        holder().setLoginCallBack(callBack);
        manager().getUserAdapter().showLogin(activity, showType);
    }

    public static void makeOrder(Activity activity, PayParams payParams, MakeOrderCallBack callBack) {
        // callBack is handed to SdkServerApi instead of the holder.
        SdkServerApi.makeOrder(activity, payParams, callBack);
    }
}
