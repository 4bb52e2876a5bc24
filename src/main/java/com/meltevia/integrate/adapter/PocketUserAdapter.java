/*
 * Base class that a channel extends to carry out the game's user requests. MelteviaSDK obtains the
 * instance from SdkManager.getUserAdapter() and calls these methods after it has put the game's
 * callback in CallbackHolder. None of these methods take a callback; the matching one waits in the
 * holder.
 */
package com.meltevia.integrate.adapter;

import android.app.Activity;

import com.meltevia.integrate.bean.AchievementParams;
import com.meltevia.integrate.bean.CustomerServiceParam;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.meltevia.integrate.callback.LoginExCallback;

/** Channel side of the game's user calls; each does nothing unless a channel overrides it. */
public class PocketUserAdapter {

    /**
     * configData is the manager's config, which MelteviaSDK.initSDK reads after attach.
     */
    public void init(Activity activity, SDKConfigData configData) {
    }

    public void exit(Activity activity) {
    }

    public void autoLogin(Activity activity) {
    }

    /**
     * showType comes unchanged from the game; EngineActivity passes its button style.
     */
    public void showLogin(Activity activity, int showType) {
    }

    public void submitExtraData(Activity activity, SubmitExtraDataParams submitExtraDataParams) {
    }

    public void setFloatVisible(Activity activity, boolean showFloat) {
    }

    public void bindAccount(Activity activity, int bindPort) {
    }

    public void updateAccSuccess() {
    }

    public void openPersonalCenter(Activity activity, String jsonMsg) {
    }

    public void openAchievementSystem(Activity activity, AchievementParams achievementParams) {
    }

    public void openCustomerService(Activity activity, CustomerServiceParam customerServiceParam) {
    }

    public void openEvaluationSystem(Activity activity, String msg) {
    }

    public void unBindAccount(Activity activity, int bindPort) {
    }

    public void gameEvent(Activity activity, SubmitExtraDataParams params, String event) {
    }

    public void loginSuccess(LoginResult loginResult, LoginExCallback callback) {
    }

    public void openVerify(Activity activity, String msg) {
    }

    /**
     * payParams arrives as parsed by the caller, such as EngineActivity.doPay, and the pay
     * callback is already in the holder.
     */
    public void pay(Activity activity, PayParams payParams) {
    }
}
