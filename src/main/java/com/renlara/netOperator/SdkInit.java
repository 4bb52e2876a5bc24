/*
 * Requests the SDK init configuration and stores the result in the shared SDKFunctionHelper.
 * getMap merges the common parameters and signs them, and netWork posts them to the init endpoint;
 * the reply goes from onComplete to parseResponse. A code-200 reply with data yields an
 * InitConfigBean (from the decrypted verifys payload) and a LoginConfig (from publics), then
 * SUCCESS. Server error codes and malformed JSON go straight to callBack.fail and log init event
 * "2" or "3"; transport failures send FAIL 30501 and log "1".
 */
package com.renlara.netOperator;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.renlara.SDKFunctionHelper;
import com.renlara.gameEvent.Road7SDKGameEventPlatform;
import com.renlara.gameEvent.bean.GameEvent;
import com.renlara.gameEvent.bean.GameRoleBean;
import com.renlara.interfaces.BaseHelper;
import com.renlara.interfaces.HttpInterface;
import com.renlara.localbeans.LoginConfig;
import com.renlara.manager.Response;
import com.renlara.net.HttpNetWork;
import com.renlara.netbeans.InitConfigBean;
import com.renlara.sdk.utils.AESCommonUtil;
import com.renlara.sdk.utils.DateUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * sdk初始化
 */
public class SdkInit extends BaseHelper implements HttpInterface, HttpNetWork.HttpConnectionCallback {

    @Override
    public Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        // 合并公共的map参数，到特定map中
        mergeMap(map);
        // sign runs after mergeMap, so the map it receives already holds the merged common
        // parameters.
        sign(map);
        return map;
    }

    @Override
    public void parseResponse(String string) {
        try {
            JSONObject jobj = new JSONObject(string);
            int code = jobj.getInt("code");
            String message = jobj.optString("error_msg");
            if (code == 200) {
                //根据SDK返回的json进行解析
                if (jobj.has("data")) {
                    InitConfigBean initConfigBean = new InitConfigBean();
                    JSONObject jobjData = jobj.getJSONObject("data");
                    if (jobjData.has("verifys")) {
                        String encrypt = jobjData
                                .getString("verifys");
                        // If the decrypted text is not a JSON object, the next line throws
                        // JSONException, handled below as 111111 with event "3".
                        String decode = AESCommonUtil.getInstance().decrypt(encrypt);//解密
                        JSONObject jsonObject = new JSONObject(decode);
                        if (jsonObject.has("gpVerify")) {
                            String googleVerifyString = jsonObject.getString("gpVerify");
                            if (jsonObject.has("gpProduct")) {
                                String gpProduct = jsonObject.getString("gpProduct");
                                // GoogleVerify is set only when gpVerify and a non-empty gpProduct
                                // are both present; gpProduct holds a JSON array of strings.
                                if (!TextUtils.isEmpty(gpProduct)) {//谷歌商品id
                                    List<String> productList = gson.fromJson(gpProduct, new TypeToken<List<String>>() {
                                    }.getType());

                                    InitConfigBean.GoogleVerify googleVerify = new InitConfigBean.GoogleVerify(googleVerifyString, productList);
                                    initConfigBean.setGoogleVerify(googleVerify);
                                }
                            }
                        }
                    }
                    // Stored even when no verify data was found, replacing the bean on the shared
                    // Response.
                    SDKFunctionHelper.getInstance().getResponse().setInitConfigBean(initConfigBean);

                    //解析公共配置参数
                    LoginConfig loginConfig = new LoginConfig();
                    if (jobjData.has("publics")) {
                        JSONObject publics = jobjData.getJSONObject("publics");
                        // cs_url is required: getString throws when publics lacks it, so the reply
                        // takes the parse-failure path, while the later keys are each guarded by
                        // has.
                        String cs_url = publics.getString("cs_url");
                        loginConfig.setCs_url(cs_url);

                        if (publics.has("official_url")) {
                            String official_url = publics.getString("official_url");
                            loginConfig.setOfficial_url(official_url);
                        }
                        if (publics.has("clause_url")) {
                            String clauseUrl = publics.getString("clause_url");
                            loginConfig.setClause_url(clauseUrl);
                        }

                        if (publics.has("registerNotShowType")) {
                            String registerNotShowType = publics.optString("registerNotShowType");
                            loginConfig.setRegisterNotShowType(registerNotShowType);
                        }
                        // optInt yields 0 when RegisterShow7road is missing or not a number.
                        loginConfig.setRegisterShow7road(publics.optInt("RegisterShow7road"));

                        if (publics.has("NoticeFlag")) {
                            int noticeFlag = publics.getInt("NoticeFlag");
                            if (noticeFlag == 1) {
                                // NOTICE_SUCCESS goes out before SUCCESS, and only when NoticeFlag
                                // is exactly 1.
                                this.sendMessage(NOTICE_SUCCESS, 0, new Response());
                            }
                        }
                    }
                    // Stored even without publics, so the shared LoginConfig is replaced by one
                    // with default fields.
                    SDKFunctionHelper.getInstance().setLoginConfig(loginConfig);

                    this.sendMessage(SUCCESS, 0, new Response());
                }
            } else {
                // Unlike onFault, this path calls the callback directly instead of sending a FAIL
                // message.
                callBack.fail(code, message);
                logEvent("2");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // 111111 marks a reply whose JSON could not be read.
            callBack.fail(111111, e.getMessage());
            logEvent("3");
        }
    }

    public void netWork() {
        Map<String, Object> params = getMap();
        if (params != null) {
            String url = manager.getUrlHead() + "config-sdk/road7/config/init";
            manager.doPostWithoutDialog(url, params, this);
        }
    }

    @Override
    public void onComplete(String jsonString) {
        this.parseResponse(jsonString);
    }

    @Override
    public void onFault(String error) {
        this.sendMessage(FAIL, 30501, error);
        logEvent("1");
    }

    public SdkInit(Context activity) {
        super(activity);
    }

    /**
     * Reports an init outcome as an INIT_EVENT game event, with the event code carried in a
     * GameRoleBean and the current client time; any exception is printed and dropped so reporting
     * cannot disturb the failure handling.
     */
    private void logEvent(String event) {
        try {
            GameRoleBean gameRoleBean = new GameRoleBean();
            gameRoleBean.setInit_event(event);
            Road7SDKGameEventPlatform.getInstance(SDKFunctionHelper.getInstance().getContext()).gameEvent(
                    GameEvent.INIT_EVENT, gameRoleBean, DateUtil
                            .getCurrentTimeFormat());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
