/*
 * Implements the integration layer's user adapter. Init, login, payment, game events and
 * evaluation go straight to the PocketSDK singleton, while personal center, identity verification
 * and customer service are handled here. Results of those three return through SDKHelper's static
 * callbacks, and queryVerify turns verification data into JSON. User data is read from
 * SDKFunctionHelper's current response, so a login must have produced it. Several overrides are
 * left empty and do nothing.
 */
package com.renlara.internal;

import android.app.Activity;
import android.text.TextUtils;

import com.meltevia.integrate.adapter.PocketUserAdapter;
import com.meltevia.integrate.bean.AchievementParams;
import com.meltevia.integrate.bean.CustomerServiceParam;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.meltevia.integrate.callback.LoginExCallback;
import com.meltevia.integrate.helper.SDKHelper;
import com.renlara.SDKFunctionHelper;
import com.renlara.customservice.Road7SDKCustomPlatform;
import com.renlara.gameEvent.bean.GameRoleBean;
import com.renlara.interfaces.VerifyCallback;
import com.renlara.internal.sdk.PocketSDK;
import com.renlara.router.service.IOpenPersonalCenterCallBack;
import com.renlara.sdk.account.Road7SDKPlatform;
import com.renlara.sdk.utils.LogUtils;
import com.renlara.sdk.utils.rsa.Base64;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PocketAUser extends PocketUserAdapter {
    @Override
    public void init(Activity activity, SDKConfigData configData) {
        PocketSDK.getInstance().initSDK(activity, configData);
    }

    /**
     * Empty overrides here and below accept the call and report nothing back.
     */
    @Override
    public void exit(Activity activity) {
    }

    @Override
    public void autoLogin(Activity activity) {
        PocketSDK.getInstance().autoLogin(activity);
    }

    @Override
    public void showLogin(Activity activity, int showType) {
        PocketSDK.getInstance().showLogin(activity, showType);
    }

    @Override
    public void submitExtraData(Activity activity, SubmitExtraDataParams submitExtraDataParams) {
    }

    @Override
    public void setFloatVisible(Activity activity, boolean showFloat) {
    }

    @Override
    public void bindAccount(Activity activity, int bindPort) {
    }

    @Override
    public void updateAccSuccess() {
    }

    @Override
    public void openPersonalCenter(Activity activity, String jsonMsg) {
        // On code 0 the message is the verification JSON built from the current user's age, on 3
        // it is the user's telephone, and for any other code it is the fixed text; for example
        // code 0 with age 20 gives {"verified":200,"isAdult":0,"age":20}.
        Road7SDKPlatform.openPersonalCenter(activity, new IOpenPersonalCenterCallBack() {

            @Override
            public void onSuccess(int code) {
                try {
                    String msg="account no change";
                    // This object only feeds the log line; the callback receives code and msg
                    // separately.
                    JSONObject json = new JSONObject();
                    json.put("errorCode", code);
                    if(code==0) {
                        msg = queryVerify(SDKFunctionHelper.getInstance().getResponse().getUserInfo().getAge());
                    }
                    else if(code==3){
                        msg=SDKFunctionHelper.getInstance().getResponse().getUserInfo().getTelephone();
                    }
                    json.put("errorMsg", msg);
                    LogUtils.e("openCustomerServiceCallback "+json.toString());
                    SDKHelper.openPersonalCenterCallback(code, msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void openAchievementSystem(Activity activity, AchievementParams achievementParams) {
    }

    @Override
    public void openCustomerService(Activity activity, CustomerServiceParam customerServiceParam) {
        // A null, empty or non-numeric type falls back to the custom service; a digit string too
        // large for int makes the parse below throw NumberFormatException.
        if(customerServiceParam.getType()==null||TextUtils.isEmpty(customerServiceParam.getType())||!TextUtils.isDigitsOnly(customerServiceParam.getType())){
            custom(activity,customerServiceParam);
            return;
        }
        int type = Integer.parseInt(customerServiceParam.getType());
        // Type 0 opens the custom service and 1 builds the web link; any other number, such as 2,
        // does nothing and sends no callback.
        switch (type) {
            case 0:
                custom(activity,customerServiceParam);
                break;
            case 1:
                packData(customerServiceParam);
                break;
            default:
                break;
        }
    }

    private void custom(Activity activity,CustomerServiceParam customerServiceParam){
        GameRoleBean gameRoleBean = new GameRoleBean();
        gameRoleBean.setRoleId(customerServiceParam.getRoleParams().getRoleId());
        gameRoleBean.setRoleName(customerServiceParam.getRoleParams().getRoleName());
        // The role level must be a decimal integer string, or parseInt throws before the service
        // opens.
        gameRoleBean.setLevel(Integer.parseInt(customerServiceParam.getRoleParams().getRoleLevel()));
        gameRoleBean.setGameZoneId(customerServiceParam.getRoleParams().getServerId());
        Road7SDKCustomPlatform.getInstance(activity).callCustom(gameRoleBean);
        // custom service is type 0, also when the given type is missing or not a number
        SDKHelper.openCustomerServiceCallback(0, 0, "");
    }

    /**
     * Builds a JSON of zone, user, app, role, token, locale and OS, Base64-encodes it and appends
     * it to the official URL. Success reports status 0 with the URL, and a JSONException reports
     * status 1 with the exception text. This method is only reached for type 1, so the reported
     * type is 1.
     */
    private void packData(CustomerServiceParam customerServiceParam){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("gameZoneId",customerServiceParam.getRoleParams().getServerId());
            jsonObject.put("userId",SDKFunctionHelper.getInstance().getResponse().getUserInfo().getUserId());
            jsonObject.put("appId",SDKFunctionHelper.getInstance().getConfigBean().getAppId());
            jsonObject.put("roleId",customerServiceParam.getRoleParams().getRoleId());
            jsonObject.put("roleName",customerServiceParam.getRoleParams().getRoleName());
            jsonObject.put("sdkToken",SDKFunctionHelper.getInstance().getResponse().getUserInfo().getSdkToken());
            // Language and country joined by a hyphen, e.g. en and US give en-US.
            jsonObject.put("language",Locale.getDefault().getLanguage()+"-"+Locale.getDefault().getCountry());
            jsonObject.put("os","android");
            // getBytes uses the platform default charset before Base64 encoding.
            String url=SDKFunctionHelper.getInstance().getLoginConfig().getOfficial_url()+Base64.encode(jsonObject.toString().getBytes());
            SDKHelper.openCustomerServiceCallback(Integer.parseInt(customerServiceParam.getType()), 0, url);
        } catch (JSONException e) {
            e.printStackTrace();
            SDKHelper.openCustomerServiceCallback(Integer.parseInt(customerServiceParam.getType()),1, e.toString());
        }
    }

    @Override
    public void openEvaluationSystem(Activity activity, String msg) {
        PocketSDK.getInstance().openEvaluationSystem(activity, msg);
    }

    @Override
    public void unBindAccount(Activity activity, int bindPort) {
    }

    @Override
    public void gameEvent(Activity activity, SubmitExtraDataParams params, String event) {
        PocketSDK.getInstance().gameEvent(activity, params, event);
    }

    @Override
    public void loginSuccess(LoginResult loginResult, LoginExCallback callback) {
        PocketSDK.getInstance().loginSuccess(loginResult, callback);
    }

    @Override
    public void pay(Activity activity, PayParams payParams) {
        PocketSDK.getInstance().pay(activity, payParams);
    }

    @Override
    public void openVerify(Activity activity, String msg) {
        // A finished verification reports status 200 with queryVerify's JSON; a failure reports
        // status 0 with the platform's message only.
        Road7SDKPlatform.openVerify(activity, new VerifyCallback() {
            @Override
            public void finish(int age) {
                SDKHelper.openVerifyCallback(200, queryVerify(age));
            }

            @Override
            public void fail(int code, String msg) {
                SDKHelper.openVerifyCallback(0, msg);
            }
        });
    }

    /**
     * verified is always 200, and isAdult is 0 from age 18 up and 1 below; e.g. 17 gives
     * {"verified":200,"isAdult":1,"age":17}. A JSONException is printed and the fields put so far
     * are returned.
     */
    private String queryVerify(int age) {
        JSONObject json = new JSONObject();
        try {
            json.put("verified", 200);
            if (age >= 18) {
                json.put("isAdult", 0);
            } else {
                json.put("isAdult", 1);
            }
            json.put("age", age);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
