/*
 * Connects a game engine's native layer to the SDK. Each NativeInterface request becomes a
 * MelteviaSDK call, and each SDK callback answers through a matching SDKJNI static. Init and login
 * failures reach the engine as their message alone, and their numeric type and code are dropped
 * here. Pay input arrives as one JSON string, which is parsed into PayParams and RoleParams before
 * the SDK sees it; bad JSON is answered with a pay failure, and the SDK is not called. Both login
 * entry points share one callback object held in a field.
 */
package com.meltevia.example;

import android.app.Activity;
import android.os.Bundle;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.RoleParams;
import com.meltevia.integrate.callback.GameInitCallBack;
import com.meltevia.integrate.callback.GameLoginCallBack;
import com.meltevia.integrate.callback.GamePayCallBack;
import com.meltevia.integrate.callback.OpenVerifyCallback;
import com.meltevia.sdk.NativeInterface;
import com.meltevia.sdk.SDKJNI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Example of the engine's part of the native bridge: the engine's Activity implements NativeInterface,
 * hands itself to SDKJNI.startJNI, and reports the SDK's init, login and pay results back through the
 * SDKJNI natives; a real-name request reports through SDKJNI.openVerifyCallback. The other engine
 * requests are left empty here.
 */
public class EngineActivity extends Activity implements NativeInterface {

    /**
     * Android requires super.onCreate to run first; only then is the bridge started with the saved
     * state, which is null on a fresh launch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKJNI.startJNI(this, savedInstanceState);
    }

    @Override
    public String doGetConfigData() {
        // getConfigData loads the manager with this Activity and then returns its config;
        // toJsonString turns every string entry into one flat JSON object of strings for the
        // engine.
        return MelteviaSDK.getConfigData(this).toJsonString();
    }

    @Override
    public void doInitSDK() {
        // MelteviaSDK.initSDK stores this callback in CallbackHolder before the channel's init
        // runs, so a channel that answers at once already finds it.
        MelteviaSDK.initSDK(this, new GameInitCallBack() {
            @Override
            public void initSuccess() {
                // Success carries no data, so the engine receives an empty string.
                SDKJNI.initFinish("");
            }

            @Override
            public void initFail(int type, String message) {
                // Only the message is forwarded; the numeric failure type stays on the Java side.
                SDKJNI.initFail(message);
            }

            @Override
            public void exInfoBack(String message) {
            }

            @Override
            public void localGoodsCallback(String message) {
            }
        });
    }

    @Override
    public void doInitSDK(String strCP, String strGame, String strServer) {
        // Takes the same path as the no-argument form, so both end in a single MelteviaSDK.initSDK
        // call.
        doInitSDK();
    }

    /**
     * Created once per Activity and passed by both autoLogin and showLogin, so whichever login
     * finishes reports through the same two natives.
     */
    private final GameLoginCallBack loginCallBack = new GameLoginCallBack() {
        @Override
        public void loginSuccess(LoginResult loginResult) {
            // The result travels as LoginResult's JSON, in which string fields that were never set
            // are left out.
            SDKJNI.loginSuccess(loginResult.toJsonString());
        }

        @Override
        public void loginFail(int type, int code, String msg) {
            // The engine sees only msg; type and code are not passed on.
            SDKJNI.loginFail(msg);
        }
    };

    @Override
    public void doAutoLogin() {
        MelteviaSDK.autoLogin(this, loginCallBack);
    }

    @Override
    public void doShowLogin(int nButtonStyle) {
        MelteviaSDK.showLogin(this, nButtonStyle, loginCallBack);
    }

    @Override
    public void doPay(String strData, String strT) {
        PayParams payParams = new PayParams();
        // getString and getInt throw when a key is missing, so one missing key fails the whole pay
        // before any SDK call.
        try {
            JSONObject json = new JSONObject(strData);
            payParams.setOrderId(json.getString("orderId"));
            payParams.setProductId(json.getString("productId"));
            payParams.setChannelProductId(json.getString("channelProductId"));
            payParams.setProductName(json.getString("productName"));
            payParams.setProductDesc(json.getString("productDesc"));
            payParams.setMoney(json.getString("money"));
            // getInt also accepts a numeric string, so "showCoin":"60" gives 60, while "sixty"
            // throws and ends in payFail.
            payParams.setShowCoin(json.getInt("showCoin"));
            payParams.setGameExInfo(json.getString("gameExInfo"));
            payParams.setCount(json.getInt("count"));
            payParams.setCoinType(json.getString("coinType"));
            payParams.setVirtualCoinType(json.getString("virtualCoinType"));
            // The role keys are read from the same top-level object; a missing role key defaults
            // instead of throwing.
            payParams.setRoleParams(RoleParams.parse(json));
        } catch (JSONException e) {
            // The parse error's message becomes the pay failure, and the early return keeps a
            // half-filled PayParams from reaching the SDK.
            SDKJNI.payFail(e.getMessage());
            return;
        }
        MelteviaSDK.pay(this, payParams, new GamePayCallBack() {
            @Override
            public void paySuccess(int type) {
                // The success type is sent as decimal text, so type 2 becomes "2".
                SDKJNI.payFinish(String.valueOf(type));
            }

            @Override
            public void payFail(int type, int errorCode, String message) {
                SDKJNI.payFail(message);
            }

            @Override
            public void payCancel() {
                // A cancel is reported as a failure with the text "cancel", so the engine can tell
                // it from other failures only by that message.
                SDKJNI.payFail("cancel");
            }
        });
    }

    @Override
    public void openVerify(String strData) {
        MelteviaSDK.openVerify(this, strData, new OpenVerifyCallback() {
            @Override
            public void openVerifyBack(int code, String msg) {
                // The JSON is built by hand; JSONObject.quote escapes msg and adds its quotes, so
                // code 0 with msg ok gives {"code":0,"msg":"ok"}.
                SDKJNI.openVerifyCallback("{\"code\":" + code + ",\"msg\":" + JSONObject.quote(msg) + "}");
            }
        });
    }

    @Override public void gameEvent(int nEventCode, String strData, String strT) { }
    @Override public void openSound() { }
    @Override public void doSetFloatVisible(boolean bFlag) { }
    @Override public void submitExtraData(int nType, String strData) { }
    @Override public void openPersonalCenter(String strData) { }
    @Override public void openCustomerService(String strData) { }
    @Override public void openEvaluationSystem(String strData) { }
    @Override public void openAchievementSystem(String strData) { }
    @Override public void bindAccount(String strData) { }
    @Override public void unBindAccount(String strData) { }
    @Override public void updateAccSuccess() { }
    @Override public void socialPlugin(String strData) { }
    @Override public void registerPush(String strData) { }
    @Override public void backPressed() { }
    @Override public void showAdsVideo(String strData) { }
    @Override public void initAdsVideoSDK() { }
    @Override public void initVoice() { }
    @Override public void downloadVoice(long backMsgId, String serverPath) { }
    @Override public void startRecordAudio(String voicePath, int time) { }
    @Override public void stopAndSendAudio(String voicePath) { }
    @Override public void joinChatRoom(String roomId) { }
    @Override public void leaveChatRoom(String roomId) { }
    @Override public void cancelRecordAudio() { }
    @Override public void startPlayAudio(String strData) { }
    @Override public void stopPlayAudio() { }
    @Override public void voiceLogin(String strGameId, String strToken, String strUid) { }
    @Override public void voiceLogout() { }
    @Override public void startAudioSpeech(boolean bIsWriteFile) { }
    @Override public void stopAudioSpeech() { }
    @Override public void downloadFileByUrl(String strUrl, String strPath) { }
    @Override public void checkPermission(String json) { }
    @Override public void requestPermission(String json) { }
    @Override public void openPermissionsSetting(String json) { }
    @Override public void startScreenShotListen() { }
    @Override public void stopScreenShotListen() { }
    @Override public void getData(String s) { }
    @Override public void saveGamePhotoToAlbum(String s) { }
}
