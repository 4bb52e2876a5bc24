/*
 * A static facade for the host game over the account SDK. Lifecycle events, login, init, role
 * submission, activity results and permission results are forwarded to the PlatformManager
 * singleton, and payment goes to AccountCallPayHelper. Real-name verification and the personal
 * centre open SDK activities, guarded by CommonUtil.isDoubleClick so that repeated taps do
 * nothing. Only bindAccount and the isInit flag need the object returned by getInstance.
 */
package com.renlara.sdk.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renlara.SDKFunctionHelper;
import com.renlara.gameEvent.bean.GameRoleBean;
import com.renlara.interfaces.InitCallBack;
import com.renlara.interfaces.LoginCallBack2;
import com.renlara.interfaces.PayCallBack;
import com.renlara.interfaces.VerifyCallback;
import com.renlara.netbeans.Road7CallManager;
import com.renlara.router.helper.AccountCallPayHelper;
import com.renlara.router.service.IOpenPersonalCenterCallBack;
import com.renlara.sdk.account.manager.BindAccountManager;
import com.renlara.sdk.account.manager.PlatformManager;
import com.renlara.sdk.account.ui.AccountManagerFragmentActivity;
import com.renlara.sdk.account.ui.VertifyActivity;
import com.renlara.sdk.utils.CommonUtil;
import com.renlara.sdk.utils.LogUtils;

public class Road7SDKPlatform {

    /**
     * Holds the context passed to the first getInstance call; contexts passed on later calls are
     * not stored.
     */
    private Context context;
    private static Road7SDKPlatform instance;

    /**
     * Changes only through setInit; nothing else in this class writes it.
     */
    private boolean isInit=false;

    private Road7SDKPlatform(Context context) {
        this.context = context;
    }

    /**
     * The first call creates the instance with its context, and every later call returns that same
     * object whatever context it passes.
     */
    public static Road7SDKPlatform getInstance(Context context) {
        if (instance == null) {
            synchronized (Road7SDKPlatform.class) {
                instance = new Road7SDKPlatform(context);
            }
        }
        return instance;
    }

    /**
     * The host is expected to call each lifecycle method from its own activity callback of the
     * same name; each one only forwards to PlatformManager.
     */
    public static void onResume(){
        PlatformManager.getInstance().onResume();
    }

    public static void onPause(){
        PlatformManager.getInstance().onPause();
    }

    public static void onDestory(){
        PlatformManager.getInstance().onDestory();
    }

    public static void onSaveInstanceState(Bundle outState){
        PlatformManager.getInstance().onSaveInstanceState(outState);
    }

    public static void onBackPressed(Activity context){
        PlatformManager.getInstance().onBackPressed(context);
    }

    /**
     * 自动登录
     */
    public static void autoLogin(Activity context, LoginCallBack2 listener) {
        PlatformManager.getInstance().autoLogin(context, listener);
    }

    /**
     * 自动登录
     */
    public static void autoLogin(Activity context, LoginCallBack2 listener, boolean showUi) {
        PlatformManager.getInstance().autoLogin(context, listener, showUi);
    }

    /**
     * 登录
     */
    public static void openLogin(Activity context, LoginCallBack2 listener) {
        PlatformManager.getInstance().login(context, listener);
    }

    public static void openLogin(Activity context, int accountType, LoginCallBack2 listener) {
        PlatformManager.getInstance().login(context, accountType, listener);
    }

    /**
     * 登出
     */
    public static void logout(Activity context, LoginCallBack2 listener) {
    }

    /**
     * 初始化SDK
     */
    public static void initSDK(Activity context, InitCallBack listener) {
        PlatformManager.getInstance().initSDK(context, listener);
    }

    public static void startPay(Activity context, GameRoleBean gameRoleBean, PayCallBack listener) {
        AccountCallPayHelper.getInstance().startPay(context, gameRoleBean, listener);
    }


    /**
     * The callback is registered with Road7CallManager before the branch, so it is in place if the
     * verify screen reports later. For example, verified == 200 with age 20 calls
     * callback.finish(20) at once. Any other value opens VertifyActivity for the current user
     * name. If that is a repeated tap, nothing opens and the callback is not called now.
     */
    public static void openVerify(Activity context, VerifyCallback callback) {
        Road7CallManager.getInstance().setVerifyCallback(callback);
        if (SDKFunctionHelper.getInstance().getResponse().getUserInfo().getVerified() == 200) {
            callback.finish(SDKFunctionHelper.getInstance().getResponse().getUserInfo().getAge());
        } else {
            if (!CommonUtil.isDoubleClick()) {
                VertifyActivity.createAndShow(context, SDKFunctionHelper.getInstance().getResponse().getUserInfo().getUserName());
            }
        }
    }

    /**
     * 个人中心
     */
    public static void openPersonalCenter(final Activity activity, final IOpenPersonalCenterCallBack openPersonalCenterCallBack) {
        // runOnUiThread lets this be called from any thread, since the activity start and the
        // double-click check then run on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("openPersonalCenter");
                if (!CommonUtil.isDoubleClick()) {
                    AccountManagerFragmentActivity.createAndShow(activity,openPersonalCenterCallBack);
                }
            }
        });
    }


    /**
     * Unlike the static entry points, this needs the object from getInstance.
     */
    public void bindAccount(Activity context) {
        BindAccountManager.getInstance(context).bindAccount();
    }

    public static void submitRoleData(int type, GameRoleBean gameRoleBean) {
        PlatformManager.getInstance().submitRoleData(type, gameRoleBean);
    }

    /**
     * Prints the request code and then forwards all three arguments unchanged.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data){
        System.out.println("Road7SDKPlatform onActivityResult==========requestCode"+requestCode);
        PlatformManager.getInstance().onActivityResult(requestCode,resultCode,data);
    }
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        PlatformManager.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean init) {
        isInit = init;
    }
}
