/*
 * Forwards analytics events to EventHelper without adding any logic of its own. Each method
 * fetches EventHelper for the context captured when the singleton was first created and passes its
 * arguments through unchanged. The only state held is that context.
 */
package com.renlara.internal.helper;

import android.app.Activity;
import android.content.Context;

import com.renlara.toutiaoevent.EventHelper;

import org.json.JSONObject;

public class ToutiaoEventHelper {

    private Context context;
    /**
     * Built once under a class lock, so the Activity from the first getInstance call becomes the
     * context for every later event, and later arguments are ignored.
     */
    private static ToutiaoEventHelper instance;

    private ToutiaoEventHelper(Context context) {
        this.context = context;
    }

    public static ToutiaoEventHelper getInstance(Activity context) {
        if (instance == null) {
            synchronized (ToutiaoEventHelper.class) {
                if (instance == null) {
                    instance = new ToutiaoEventHelper(context);
                }
            }
        }
        return instance;
    }

    public void initSDK(String toutiaoAppId, String channel, boolean isDebug) {
        // The channel and debug flag are passed through as given.
        EventHelper.getInstance(context).initSDK(toutiaoAppId, channel, isDebug);
    }


    public void onEventRegister(String channel) {
        EventHelper.getInstance(context).onEventRegister(channel);
    }

    public void onEventPay(String productType, String productName, String productId,
                           int number, String payChannel, String coinType, boolean success,
                           int money) {
        // The arguments are passed through in the same order they were received.
        EventHelper.getInstance(context).onEventPay(
                productType, productName, productId, number, payChannel, coinType, success, money
        );
    }

    public void onEventLogin(String channel, boolean isSuccess) {
        EventHelper.getInstance(context).onEventLogin(channel, isSuccess);
    }

    public void onEventUpdateLevel(int level) {
        EventHelper.getInstance(context).onEventUpdateLevel(level);
    }

    public void onEventCreateGameRole(String name) {
        EventHelper.getInstance(context).onEventCreateGameRole(name);
    }

    public void onEventCustomDefine(String name, JSONObject extra) {
        EventHelper.getInstance(context).onEventCustomDefine(name, extra);
    }

}
