/*
 * Process-wide holder for the SDK's shared state, created lazily by getInstance. load fills the
 * config and both adapters from the properties asset; until it has succeeded, getConfigData,
 * getUserAdapter and getActivityListener return null. The activity and user id are set by callers
 * and are only stored here.
 */
package com.meltevia.integrate.core;

import android.app.Activity;
import android.content.Context;

import com.meltevia.integrate.adapter.ActivityListenerAdapter;
import com.meltevia.integrate.adapter.PocketUserAdapter;
import com.meltevia.integrate.bean.SDKConfigData;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Holds the config, the game's Activity and callbacks, the logged-in user id and the channel
 * adapters named in the config asset.
 */
public class SdkManager {
    private static final String CONFIG_FILE = "meltevia_config.properties";
    /**
     * Set on the first getInstance call and kept for the life of the process.
     */
    private static SdkManager instance;

    private final CallbackHolder callbackHolder = new CallbackHolder();
    private SDKConfigData configData;
    private Activity activity;
    private String userId;
    private PocketUserAdapter userAdapter;
    private ActivityListenerAdapter activityListener;

    public static SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    /** Reads the config asset and creates the adapters it names (userAdapter, activityListener), once. */
    public void load(Context context) {
        // configData is set only after the asset parsed, so a missing asset lets a later call
        // retry. If a class lookup fails after that, configData is already set and later calls
        // return here with the adapters left null.
        if (configData != null) {
            return;
        }
        try {
            Properties pro = new Properties();
            InputStream is = context.getAssets().open(CONFIG_FILE);
            // Read as UTF-8 through a reader; Properties.load on a raw stream would decode
            // ISO-8859-1 instead.
            pro.load(new InputStreamReader(is, "UTF-8"));
            is.close();
            configData = new SDKConfigData(pro);
            // Each value must name a class with a public no-argument constructor that is of the
            // cast type. userAdapter is built first, so if it fails, activityListener is not built
            // either.
            userAdapter = (PocketUserAdapter) Class.forName(configData.getValue("userAdapter")).newInstance();
            activityListener = (ActivityListenerAdapter) Class.forName(configData.getValue("activityListener")).newInstance();
        } catch (Exception e) {
            // Any failure, including a bad cast, is only printed and load returns normally.
            e.printStackTrace();
        }
    }

    public SDKConfigData getConfigData() {
        return configData;
    }

    public CallbackHolder getCallbackHolder() {
        return callbackHolder;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public PocketUserAdapter getUserAdapter() {
        return userAdapter;
    }

    public ActivityListenerAdapter getActivityListener() {
        return activityListener;
    }
}
