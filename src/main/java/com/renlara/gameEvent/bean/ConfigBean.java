/*
 * Holds the SDK settings for one app. The constructor reads the decrypted config through
 * ReadProperties and fills most fields from keys with the same names. Fields without a key start
 * as null and can only be set through setters. Every construction reads and decrypts the asset
 * again.
 */
package com.renlara.gameEvent.bean;

import android.content.Context;

import com.renlara.gameEvent.Utils.ReadProperties;

public class ConfigBean {
    private int appId;
    private String appKey;
    private String url;
    private String loginJson;
    private int packageId;
    private int isDebug = 0;
    private String packageName;
    /**
     * JSON that BaseHelper parses into a GameEvent; it may be stored plain or AES-encrypted.
     */
    private String meta_adjust;
    private String meta_facebook_id;
    private String meta_fireBase_id;
    private String gameUrl;
    private String gameVersionCode;//游戏版本号
    private String gameVersionName;//游戏版本名
    private String sdkVersion;
    public int getAppId() {
        return appId;
    }

    public void setAppId(int appid) {
        this.appId = appid;
    }

    /**
     * getAppKey and getUrl are the only getters that turn null into an empty string; the other
     * getters can return null.
     */
    public String getAppKey() {
        return appKey == null ? "" : appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * url is not read from the config, so this returns an empty string until setUrl is called.
     */
    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPackageId() {
        return packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public int getIsDebug() {
        return isDebug;
    }

    public void setIsDebug(int isDebug) {
        this.isDebug = isDebug;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getLoginJson() {
        return loginJson;
    }

    public void setLoginJson(String loginJson) {
        this.loginJson = loginJson;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getMeta_adjust() {
        return meta_adjust;
    }

    public void setMeta_adjust(String meta_adjust) {
        this.meta_adjust = meta_adjust;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    /**
     * Throws NumberFormatException when appId, isDebug or packageId is missing or not an integer,
     * because getValue returns null for a missing key and Integer.parseInt rejects null. String
     * keys that are missing just leave their fields null.
     */
    public ConfigBean(Context context) {
        final SDKConfigData sdkConfigData = ReadProperties.createSDKConfigData(context);
        appId = Integer.parseInt(sdkConfigData.getValue("appId"));
        appKey = sdkConfigData.getValue("appKey");
        gameUrl = sdkConfigData.getValue("gameUrl");
        isDebug = Integer.parseInt(sdkConfigData.getValue("isDebug"));
        meta_adjust = sdkConfigData.getValue("meta_adjust");
        sdkVersion = sdkConfigData.getValue("sdkVersion");


        packageName = sdkConfigData.getValue("packageName");
        packageId = Integer.parseInt(sdkConfigData.getValue("packageId"));
    }

    public String getMeta_facebook_id() {
        return meta_facebook_id;
    }

    public void setMeta_facebook_id(String meta_facebook_id) {
        this.meta_facebook_id = meta_facebook_id;
    }

    public String getMeta_fireBase_id() {
        return meta_fireBase_id;
    }

    public void setMeta_fireBase_id(String meta_fireBase_id) {
        this.meta_fireBase_id = meta_fireBase_id;
    }

    public String getGameVersionCode() {
        return gameVersionCode;
    }

    public void setGameVersionCode(String gameVersionCode) {
        this.gameVersionCode = gameVersionCode;
    }

    public String getGameVersionName() {
        return gameVersionName;
    }

    public void setGameVersionName(String gameVersionName) {
        this.gameVersionName = gameVersionName;
    }
}
