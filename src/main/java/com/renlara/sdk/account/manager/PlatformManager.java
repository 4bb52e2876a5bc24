/*
 * Coordinates SDK start-up and login for the host game. initSDK registers the init callback and
 * starts SDKFunctionHelper; its success sets isInit, which every autoLogin and login entry checks
 * first. Each login path registers the caller's LoginCallBack2 on both a private Road7CallManager
 * and the shared one, then either reports failure or hands off. It hands off to LoginManager, or,
 * for the typed login, chooses between a stored-user login and a fresh guest registration after a
 * permission request. Results reach the game through CallBackHelper. The remaining methods forward
 * lifecycle events, activity results and permission results, and submit role data to the server
 * and the game-event platform.
 */
package com.renlara.sdk.account.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renlara.SDKFunctionHelper;
import com.renlara.gameEvent.Road7SDKGameEventPlatform;
import com.renlara.gameEvent.bean.GameEvent;
import com.renlara.gameEvent.bean.GameRoleBean;
import com.renlara.helper.CallBackHelper;
import com.renlara.interfaces.InitCallBack;
import com.renlara.interfaces.LoginCallBack2;
import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.localbeans.NetParamsBean;
import com.renlara.localbeans.UserInfo;
import com.renlara.manager.Response;
import com.renlara.netbeans.Road7CallManager;
import com.renlara.router.helper.AccountCallPayHelper;
import com.renlara.sdk.account.bean.LoginInfo;
import com.renlara.sdk.account.db.LoginDBManager;
import com.renlara.sdk.account.db.UserDBManager;
import com.renlara.sdk.account.helper.SevenRoadLoginHelper;
import com.renlara.sdk.account.operator.SubmitRoleInfo;
import com.renlara.sdk.utils.CryptogramUtil;
import com.renlara.sdk.utils.DateUtil;
import com.renlara.sdk.utils.LogUtils;
import com.renlara.sdk.utils.ResourceUtil;
import com.renlara.sdk.utils.interfaces.AskPermissionCallBack;
import com.renlara.util.PermissionUtils;

import java.security.SecureRandom;

public class PlatformManager {

    private static PlatformManager instance;
    private int activityNum;
    /**
     * Set to true only in initSDK's success callback, and read before any login starts.
     */
    public boolean isInit;
    /**
     * This call manager belongs to the instance and is created in the constructor. The init and
     * login callbacks are set on it as well as on Road7CallManager.getInstance().
     */
    private com.renlara.netbeans.Road7CallManager callManager;
    private Response response;

    public static PlatformManager getInstance() {
        if (instance == null) {
            instance = new PlatformManager();
        }
        return instance;
    }

    private PlatformManager() {
        if (callManager == null) {
            callManager = new com.renlara.netbeans.Road7CallManager();
        }
    }

    public void initSDK(final Activity activity, InitCallBack initCallBack) {
        callManager.setInitCallBack(initCallBack);
        Road7CallManager.getInstance().setInitCallBack(initCallBack);
        response = Response.getInstance();
        SDKFunctionHelper.getInstance().initHelper(activity);
        SDKFunctionHelper.getInstance().init(activity, new ParseResultCallBack() {
            @Override
            public void success(Response response) {
                // isInit is set before CallBackHelper.initSuccess, so a login started from inside
                // the game's success handler already passes the check.
                isInit = true;
                LogUtils.e("init success ");
                CallBackHelper.initSuccess();
                // Payment setup starts only after a successful init.
                AccountCallPayHelper.getInstance().initPay(activity);
            }

            @Override
            public void fail(int code, String msg) {
                // The code and message from init are replaced by a fixed text. isInit stays false,
                // so later login calls fail at once.
                CallBackHelper.initFail("init fail");
            }
        });
    }

    public void autoLogin(Activity activity, LoginCallBack2 loginCallBack2) {
        // The callback is registered before the init check, so it is in place even when this call
        // fails.
        callManager.setLoginCallBack(loginCallBack2);
        Road7CallManager.getInstance().setLoginCallBack(loginCallBack2);
        if (!isInit) {
            LogUtils.e("未初始化");
            // With an activity, the failure goes to this callback with a localized text. Without
            // one, it is reported as an init failure through CallBackHelper.
            if (activity != null) {
                loginCallBack2.loginFail(activity.getString(ResourceUtil.getStringId(activity, "txt_noinit")));
            } else {
                CallBackHelper.initFail("not init");
            }
            return;
        }
        // Copies the init state to SDKFunctionHelper, whose own flag is checked by
        // LoginManager.createLogin and loginBy7Road.
        SDKFunctionHelper.getInstance().setInit(true);
        LoginManager.getInstance().autoLogin(activity);
    }

    /**
     * Same flow as the two-argument autoLogin, with showUi handed down through LoginManager to
     * AutoLoginHelper.
     */
    public void autoLogin(Activity activity, LoginCallBack2 loginCallBack2, boolean showUi) {
        callManager.setLoginCallBack(loginCallBack2);
        Road7CallManager.getInstance().setLoginCallBack(loginCallBack2);
        if (!isInit) {
            LogUtils.e("未初始化");
            if (activity != null) {
                loginCallBack2.loginFail(activity.getString(ResourceUtil.getStringId(activity, "txt_noinit")));
            } else {
                CallBackHelper.initFail("not init");
            }
            return;
        }
        SDKFunctionHelper.getInstance().setInit(true);
        LoginManager.getInstance().autoLogin(activity, showUi);
    }

    public void login(Activity activity, LoginCallBack2 callBack) {
        callManager.setLoginCallBack(callBack);
        Road7CallManager.getInstance().setLoginCallBack(callBack);
        if (!isInit) {
            // The activity is dereferenced on this path, so it must be non-null. Unlike in
            // autoLogin, the failure goes through CallBackHelper.
            CallBackHelper.loginFail(activity.getString(ResourceUtil.getStringId(activity, "txt_noinit")));
            return;
        }
        LoginManager.getInstance().createLogin(activity);
    }

    /**
     * After the permission request, the choice works like this. With no stored last login for the
     * app id, the attempt is flagged as a first login and goes to loginByType, which for type 0
     * registers a new guest. With a last login and type 0, a stored type-0 user is logged in
     * through loginAuto, or else a new guest is registered. Any other type ends in loginByType's
     * failure.
     */
    public void login(final Activity activity, final int type, final LoginCallBack2 callBack) {
        callManager.setLoginCallBack(callBack);
        Road7CallManager.getInstance().setLoginCallBack(callBack);
        if (!isInit) {
            CallBackHelper.loginFail(activity.getString(ResourceUtil.getStringId(activity, "txt_noinit")));
            return;
        }
        SDKFunctionHelper.getInstance().askPermission(activity, new AskPermissionCallBack() {
            @Override
            public void result(boolean isSuccess) {
                // Runs for either permission outcome.
                LoginInfo loginInfo = LoginDBManager.getInstance(activity).queryLastLogin(SDKFunctionHelper.getInstance().getConfigBean().getAppId());
                // The shared NetParamsBean is replaced by a new one before each attempt. Only the
                // no-history branch below sets the first-login flag.
                SDKFunctionHelper.getInstance().getResponse().setNetParamsBean(new NetParamsBean());
                if (loginInfo != null) {
                    LogUtils.e("loginfo != null");
                    if (type == 0) {
                        UserInfo userInfo = UserDBManager.getInstance(activity).queryUserByUserType(type);
                        if (userInfo != null) {
                            loginAuto(userInfo);
                        } else {
                            loginByType(activity, type, callBack);
                        }
                    } else {
                        loginByType(activity, type, callBack);
                    }
                } else {
                    NetParamsBean bean = new NetParamsBean();
                    bean.setFirstLogin(true);
                    SDKFunctionHelper.getInstance().getResponse().setNetParamsBean(bean);
                    loginByType(activity, type, callBack);
                }
            }
        });
    }

    private void registerLogin(UserInfo userInfo) {
        RegisterManager.getInstance().register(userInfo, new ParseResultCallBack() {
            @Override
            public void success(Response response) {
                NetParamsBean netParamsBean = response.getNetParamsBean();
                // A success whose response carries no NetParamsBean reports nothing to the game.
                if (netParamsBean != null) {
                    if (netParamsBean.isFirstLogin()) {
                        LogUtils.e("firstLogin");
                        // A first login also reports the registration, with the new user id as a
                        // string (id 1024 gives "1024"), before reporting the login success.
                        CallBackHelper.registerSuccess(response.getUserInfo().getUserId() + "");
                        CallBackHelper.loginSuccess(response.getToken(), response.getUserInfo());
                    } else {
                        CallBackHelper.loginSuccess(response.getToken(), response.getUserInfo());
                    }
                }
            }

            @Override
            public void fail(int code, String msg) {
                // A failed registration is reported to the game as a login failure carrying the
                // message.
                CallBackHelper.loginFail(msg);
            }
        });
    }

    private void loginAuto(final UserInfo userInfo) {
        SevenRoadLoginHelper.getInstance().login(userInfo, new ParseResultCallBack() {
            @Override
            public void success(Response response) {
                // The login flag is set before the game hears of the success.
                SDKFunctionHelper.getInstance().setLogin(true);
                CallBackHelper.loginSuccess(response.getToken(), response.getUserInfo());
            }

            @Override
            public void fail(int code, String msg) {
                CallBackHelper.loginFail(msg);
            }
        });
    }

    /**
     * Any value other than 0 is reported as a login failure.
     */
    private void loginByType(Activity activity, int type, LoginCallBack2 callBack) {
        switch (type) {
            case 0: {// only the guest type is handled here
                loginByGuest();
            }
            break;
            default:
                CallBackHelper.loginFail("login type " + type + " not supported");
        }
    }

    /**
     * Builds a string of randomLen decimal digits, each drawn from 0 to 9 by SecureRandom. A
     * length of 8 gives 10^8 possible values; 0 or less gives an empty string.
     */
    private String genRandom(int randomLen) {
        SecureRandom random = new SecureRandom();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < randomLen; i++) {
            int number = random.nextInt(10);
            buffer.append(number);
        }
        return buffer.toString();
    }

    private void loginByGuest() {
        UserInfo userInfo = new UserInfo();
        userInfo.setUserName("");
        // The guest password is the 8-digit random string passed through
        // CryptogramUtil.encryptMD5. It is not returned or stored here beyond the UserInfo handed
        // to registerLogin.
        userInfo.setPassword(CryptogramUtil.encryptMD5(genRandom(8)));
        // Account type and user type 0 match the type 0 that the typed login treats as a guest.
        userInfo.setAccountType(0);
        userInfo.setUserType(0);
        userInfo.setEmail("");
        registerLogin(userInfo);
    }

    /**
     * These lifecycle calls go straight to SDKFunctionHelper.
     */
    public void onResume() {
        SDKFunctionHelper.getInstance().onResume();
    }

    public void onPause() {
        SDKFunctionHelper.getInstance().onPause();
    }

    public void onDestory() {
        SDKFunctionHelper.getInstance().onDestroy();
    }

    public void onSaveInstanceState(Bundle bundle) {

    }

    public void onBackPressed(Activity activity) {
        SDKFunctionHelper.getInstance().onBackPressed(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is offered to LoginManager, PermissionUtils and the pay helper, in that
        // order, whatever its request code.
        LoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
        PermissionUtils.getInstance().onActivityResult(requestCode, resultCode, data);
        AccountCallPayHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Goes through LoginManager, which passes it on to PermissionUtils.
        LoginManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Type 9 (the loading event) skips the user-id fill and the server submission, and only the game event is sent.
     * Any exception, for example missing user info, stops the remaining steps and is only printed.
     */
    public void submitRoleData(int type, GameRoleBean roleBean) {
        try {
            if (type != GameEvent.LOADING_EVENT) {
                // Fills the role's user id from the logged-in user as a string, then keeps the
                // bean on the shared response.
                roleBean.setUserId(String.valueOf(SDKFunctionHelper.getInstance().getResponse().getUserInfo().getUserId()));
                SDKFunctionHelper.getInstance().getResponse().setGameRoleBean(roleBean);
                SubmitRoleInfo submitRoleInfo = new SubmitRoleInfo(type, roleBean);
                submitRoleInfo.setCallBack(new ParseResultCallBack() {
                    @Override
                    public void success(Response response) {

                    }

                    @Override
                    public void fail(int code, String msg) {

                    }
                });
                submitRoleInfo.netWork();
            }
            // The game event is stamped with the current time from DateUtil.getCurrentTimeFormat.
            Road7SDKGameEventPlatform.getInstance(SDKFunctionHelper.getInstance().getContext()).gameEvent(type, roleBean, DateUtil.getCurrentTimeFormat());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Submits to the server only. There is no user-id fill, no game event and no exception
     * handling, and the result goes to the caller's callback.
     */
    public void submitRoleData(int type, GameRoleBean roleBean, ParseResultCallBack callBack) {
        SubmitRoleInfo submitRoleInfo = new SubmitRoleInfo(type, roleBean);
        submitRoleInfo.setCallBack(callBack);
        submitRoleInfo.netWork();
    }

}
