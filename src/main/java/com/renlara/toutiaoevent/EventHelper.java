/*
 * Wraps the AppLog analytics library behind one process-wide instance. initSDK configures and
 * starts AppLog. The onEvent methods forward register, purchase, login, level-up, role-creation
 * and custom events to GameReportHelper or AppLog. The instance keeps the Context from the first
 * getInstance call, and every later call returns that same object.
 */
package com.renlara.toutiaoevent;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;

import org.json.JSONObject;

public class EventHelper {

    private static EventHelper instance;

    private Context context;

    private EventHelper(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is stored, and later arguments are ignored. The second null
     * check inside the lock stops two threads that both saw null from each building an instance.
     */
    public static EventHelper getInstance(Context context) {
        if (instance == null){
            synchronized (EventHelper.class){
                if (instance == null){
                    instance = new EventHelper(context);
                }
            }
        }
        return instance;
    }

    public void initSDK(String appId,String channelId,boolean isOpenLog) {
        this.init(appId,channelId,isOpenLog);
    }

    private void init(String appId,String channelId,boolean isOpenLog) {
        // A null or empty appId skips setup and only logs an error, so AppLog is never started and
        // the logging flag is not applied.
        if (TextUtils.isEmpty(appId)) {
            Log.e("init toutiao", "appID 为空--没有appId，可能是不需要头条的分析，也可能是没有配置");
        } else {
            InitConfig config = new InitConfig(appId, channelId);
            config.setUriConfig(0);
            config.setEnablePlay(true);
            // A null context leaves AppLog uninitialised without any error, even though a config
            // was built.
            if (context != null) {
                AppLog.init(context, config);
                AppLog.setEnableLog(isOpenLog);
            }
        }
    }

    public void onEventRegister(String type) {
        // The second argument reports every registration as successful; only the type varies.
        GameReportHelper.onEventRegister(type, true);
    }


    /**
     * 支付
     */
    public void onEventPay(String contentType, String contentName, String contentId, int contentNum, String payChannel, String currencyType, boolean isSuccess, int orderAmount) {
        GameReportHelper.onEventPurchase(contentType, contentName, contentId, contentNum, payChannel, currencyType, isSuccess, orderAmount);
    }

    /**
     * 登录
     */
    public void onEventLogin(String loginChannel,boolean success) {
        GameReportHelper.onEventLogin(loginChannel, success);
    }

    /**
     * 升级
     */
    public void onEventUpdateLevel(int level){
        GameReportHelper.onEventUpdateLevel(level);
    }

    /**
     * 创建角色
     */
    public void onEventCreateGameRole(String roleId) {
        GameReportHelper.onEventCreateGameRole(roleId);
    }


    /**
     * 自定义事件
     */
    public void onEventCustomDefine(String eventName , JSONObject  params){
        // A null params sends the event with no properties instead of passing null to the overload
        // that takes a JSONObject.
        if (params == null) {
            AppLog.onEventV3(eventName);
        } else {
            AppLog.onEventV3(eventName, params);
        }
    }
}
