/*
 * Holds the SDK's configuration values, filled once by the constructor from the SDKConfigData that
 * ReadProperties builds for the given Context, with setters for changing them later. Numeric
 * entries are parsed to int and the rest are copied as strings. loginJson and the two game version
 * fields are never read from that data, so they stay null until their setters run.
 */
package com.renlara.parameters;

import android.content.Context;

import com.renlara.localbeans.SDKConfigData;
import com.renlara.util.ReadProperties;

public class ConfigBean {
	
	private int appId;
	private String appKey;
	private String sdkVersion;
	private int isDebug = 0 ;// 0 : 关闭debug模式, 1: 启用debug模式
	private String loginJson;//登陆请求返回的参数
	private String packageName;
	private String gameUrl;
	private String meta_adjust;//adjust 参数
	private int packageId;
	private String channelId;
	private String gameVersionCode;
	private String gameVersionName;
	private String screenOrientation;
	private String wxPayAppId;

	public String getWxPayAppId() {
		return wxPayAppId;
	}

	public void setWxPayAppId(String wxPayAppId) {
		this.wxPayAppId = wxPayAppId;
	}

	public int getAppId() {
		return appId;
	}
	public void setAppId(int appId) {
		this.appId = appId;
	}
	/**
	 * Unlike the other getters, this one turns a missing value into an empty string, so callers
	 * get "" rather than null when the constructor found no data or no appKey entry.
	 */
	public String getAppKey() {
		if (appKey == null) {
			return "";
		}
		return appKey;
	}
	public void setAppKey(String appKey) {
		this.appKey = appKey;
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
	public ConfigBean(Context context){
		// If ReadProperties yields null, every field keeps its default: appId, packageId and
		// isDebug stay 0 and the strings stay null.
		SDKConfigData data = ReadProperties.createSDKConfigData(context);
		if (data != null) {
			// Integer.parseInt throws NumberFormatException when the value is null or not a plain
			// integer, so appId, isDebug and packageId must be present and numeric. For example,
			// "12" gives 12, but "12a" or a missing entry ends construction with that exception.
			appId = Integer.parseInt(data.getValue("appId"));
			appKey = data.getValue("appKey");
			gameUrl =data.getValue("gameUrl");
			isDebug = Integer.parseInt(data.getValue("isDebug"));
			meta_adjust = data.getValue("meta_adjust");
			sdkVersion = data.getValue("sdkVersion");
			packageName = data .getValue("packageName");
			packageId =  Integer.parseInt(data.getValue("packageId"));
			channelId = data.getValue("channelId");
			screenOrientation = data.getValue("screenOrientation");
			wxPayAppId= data.getValue("wxPayAppId");
		}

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

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getScreenOrientation() {
		return screenOrientation;
	}

	public void setScreenOrientation(String screenOrientation) {
		this.screenOrientation = screenOrientation;
	}
}
