/*
 * Runs Road7 login in two ways, silent autoLogin and the login UI in showLogin, and converts the
 * platform's UserInfo into a LoginResult handed to SDKHelper. Both success paths fill the result
 * the same way: the token, the game user id as a string, a login way from parseAccountType, and a
 * JSON exInfo with bind state, verification, age, an adult flag and telephone. Success and failure
 * are also reported to ToutiaoEventHelper as login events. Logout and cancel callbacks do nothing,
 * and loginSuccess only passes an already-built result to the extra callback.
 */
package com.renlara.internal.helper;

import android.app.Activity;

import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.callback.LoginExCallback;
import com.meltevia.integrate.helper.SDKHelper;
import com.renlara.interfaces.LoginCallBack2;
import com.renlara.internal.interfaces.LoginInterface;
import com.renlara.localbeans.UserInfo;
import com.renlara.sdk.account.Road7SDKPlatform;
import com.renlara.sdk.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginHelper implements LoginInterface {

    private static LoginHelper instance;

    public static LoginHelper getInstance() {
        if (instance == null) {
            instance = new LoginHelper();
        }
        return instance;
    }


    @Override
    public void autoLogin(final Activity activity) {
        Road7SDKPlatform.autoLogin(activity, new LoginCallBack2() {
            @Override
            public void loginSuccess(String token, UserInfo userInfo) {
                LogUtils.e("gameUserId = " + userInfo.getGameUserId());
                LoginResult loginResult = new LoginResult();
                loginResult.setToken(token);
                // Uses the same mapping as showLogin, so both login paths report the same login
                // way for a given user.
                int accountType = LoginHelper.this.parseAccountType(userInfo);
                loginResult.setLoginWay(accountType);
                loginResult.setUserId(String.valueOf(userInfo.getGameUserId()));
                JSONObject infoObj = new JSONObject();
                try {
                    infoObj.put("bindState", userInfo.getBindState());
                    infoObj.put("verified", userInfo.getVerified());
                    infoObj.put("age", userInfo.getAge());
                    // The flag is inverted relative to its name: age 18 gives isAdult 0 and age 17
                    // gives isAdult 1.
                    if (userInfo.getAge() >= 18) {
                        infoObj.put("isAdult", 0);
                    } else {
                        infoObj.put("isAdult", 1);
                    }
                    infoObj.put("telephone", userInfo.getTelephone());
                    loginResult.setExInfo(infoObj.toString());
                    // If any put throws, this login event is skipped, but SDKHelper.loginSuccess
                    // below still runs, possibly with no exInfo set.
                    ToutiaoEventHelper.getInstance(activity).onEventLogin("7road", true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SDKHelper.loginSuccess(loginResult);
            }

            @Override
            public void loginFail(String msg) {
                // autoLogin has no requested type, so it reports failure with type 0.
                SDKHelper.loginFail(0, -1, msg);
                ToutiaoEventHelper.getInstance(activity).onEventLogin("7road", false);
            }

            @Override
            public void logout() {

            }

            @Override
            public void loginCancel() {

            }
        });
    }

    /**
     * Maps the platform account type to a login way. Account type 0 gives 11 when the user type is
     * 0 and 19 otherwise, 2 gives 13, and 4 gives 17. Any other value, or a null userInfo, gives
     * 0.
     */
    private int parseAccountType(UserInfo userInfo) {
        int accountType = 0;
        if (userInfo != null) {
            switch (userInfo.getAccountType()) {
                case 0:
                    if (userInfo.getUserType() == 0) {
                        accountType = 11;
                    } else {
                        accountType = 19;
                    }
                    break;
                case 2:
                    accountType = 13;
                    break;
                case 4:
                    accountType = 17;
                    break;
                default:
                    break;
            }
        }
        return accountType;
    }

    @Override
    public void loginSuccess(LoginResult result, LoginExCallback loginExCallback) {
        loginExCallback.loginExSuccess(result);
    }

    @Override
    public void showLogin(final Activity activity, final int type) {
        Road7SDKPlatform.openLogin(activity, new LoginCallBack2() {

            @Override
            public void loginSuccess(String token, UserInfo userInfo) {
                LogUtils.e("gameUserId = " + userInfo.getGameUserId());
                LoginResult loginResult = new LoginResult();
                loginResult.setToken(token);
                loginResult.setUserId(String.valueOf(userInfo.getGameUserId()));
                int accountType = parseAccountType(userInfo);
                loginResult.setLoginWay(accountType);
                JSONObject infoObj = new JSONObject();
                try {
                    infoObj.put("bindState", userInfo.getBindState());
                    infoObj.put("verified", userInfo.getVerified());
                    infoObj.put("age", userInfo.getAge());
                    if (userInfo.getAge() >= 18) {
                        infoObj.put("isAdult", 0);
                    } else {
                        infoObj.put("isAdult", 1);
                    }
                    // Here the success event is sent before the telephone is added, so a failure
                    // in that last put still leaves success reported.
                    ToutiaoEventHelper.getInstance(activity).onEventLogin("7road", true);

                    infoObj.put("telephone", userInfo.getTelephone());
                    loginResult.setExInfo(infoObj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SDKHelper.loginSuccess(loginResult);
            }

            @Override
            public void loginFail(String msg) {
                // Failure is reported with the type this login was opened with.
                SDKHelper.loginFail(type, -1, msg);
                ToutiaoEventHelper.getInstance(activity).onEventLogin("7road", false);
            }

            @Override
            public void loginCancel() {

            }

            @Override
            public void logout() {

            }
        });
    }


}
