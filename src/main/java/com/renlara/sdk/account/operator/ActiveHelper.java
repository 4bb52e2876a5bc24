/*
 * Reports a device activation to the server until one report succeeds. netWork builds the payload
 * through getMap, reads a stored boolean from the "live_account" preferences, and posts without a
 * dialog only while that boolean is false. The reply reaches onComplete, which logs it and hands
 * it to parseResponse. A code of 200 stores the boolean as true, so later netWork calls skip the
 * request. A failed request is only logged, so the boolean stays false and the next netWork call
 * sends the report again.
 */
package com.renlara.sdk.account.operator;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.renlara.interfaces.BaseHelper;
import com.renlara.interfaces.HttpInterface;
import com.renlara.net.HttpNetWork;
import com.renlara.sdk.utils.LogUtils;
import com.renlara.sdk.utils.NetWorkUtil;
import com.renlara.util.ReadProperties;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ActiveHelper extends BaseHelper implements HttpInterface, HttpNetWork.HttpConnectionCallback {

    /**
     * The preferences and their editor are opened once in the constructor and both work on the
     * "flag" key in the "live_account" file.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    /**
     * In-memory copy of the stored "flag"; netWork reloads it from preferences before each
     * decision, so the stored value is what decides.
     */
    private boolean flag = false;

    public ActiveHelper(Context context) {
        super(context);
        prefs = context.getSharedPreferences("live_account", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    @Override
    public Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        mergeMap(map);
        map.put("isp", NetWorkUtil.getNetOperator(context));
        // The report entry carries whatever ReadProperties reads from game_id.properties for this
        // context.
        map.put("report", ReadProperties.getProperties(context,"game_id.properties"));
        sign(map);
        return map;
    }

    public void netWork() {
        Map<String, Object> map = getMap();
        if (map != null) {
            String url = manager.getUrlHead() + "extend-sdk/road7/report/device/activation";
            // activation is reported only once per install
            flag = prefs.getBoolean("flag", false);
            if (!flag) {
                manager.doPostWithoutDialog(url, map, this);
            }
        }
    }

    @Override
    public void parseResponse(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            int code = obj.getInt("code");
            if (code == 200) {
                flag = true;
                editor.putBoolean("flag", flag);
                // apply was added in API 9 and writes in the background, while commit writes
                // synchronously, so this check uses apply wherever the platform has it.
                if (Build.VERSION.SDK_INT >= 9) {
                    editor.apply();
                } else {
                    editor.commit();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A body that is not JSON or has no int "code" is reported as failure 111111, and the
            // flag stays unset.
            sendMessage(FAIL, 111111, e.getMessage());
        }
    }

    @Override
    public void onComplete(String result) {
        LogUtils.e(result);
        parseResponse(result);

    }

    @Override
    public void onFault(String result) {
        LogUtils.e(result);
    }
}
