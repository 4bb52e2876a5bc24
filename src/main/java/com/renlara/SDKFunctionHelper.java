/*
 * Keeps process-wide SDK state in a lazily created singleton: the current Activity, init and login
 * flags, configuration, a Response handle and assorted caller-set values. init requests storage
 * permission through PermissionUtils and hands off to SdkInitHelper only on a grant;
 * onRequestPermissionsResult forwards the system's answer to PermissionUtils. onBackPressed uses
 * the Response's init config to choose between an ad exit screen and a confirm dialog. Confirming
 * exit broadcasts, finishes the Activity and kills the process. onDestroy drops the singleton, so
 * the next getInstance starts from fresh, uninitialised fields.
 */
package com.renlara;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.renlara.framework.AlertDialogActivity;
import com.renlara.helper.SdkInitHelper;
import com.renlara.interfaces.DoubleBtnCallBack;
import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.localbeans.LoginConfig;
import com.renlara.manager.Response;
import com.renlara.net.img.ImageLoader;
import com.renlara.parameters.ConfigBean;
import com.renlara.sdk.utils.ResourceUtil;
import com.renlara.sdk.utils.interfaces.AskPermissionCallBack;
import com.renlara.ui.AdExitActivity;
import com.renlara.util.PermissionUtils;

public class SDKFunctionHelper {
	/**
	 * 是否使用功能代理类
	 */
	private boolean isUseFuncHelper = false;
	/**
	 * 是否初始化
	 */
	private boolean isInit = false;
	/**
	 * 是否登录
	 */
	private boolean isLogin = false;
	/**
	 * activity实例
	 */
	private Activity activity;
	/**
	 * 是否调试模式
	 */
	private boolean isDebug = false;
	/**
	 * 登录配置
	 */
	private LoginConfig loginConfig;
	/**
	 * 活跃activity数量
	 */
	private int activityNum;
	/**
	 * 单例引用
	 */
	private static SDKFunctionHelper instance;
	/**
	 * 配置数据
	 */
	private ConfigBean configBean;
	/**
	 * response对象
	 */
	private Response response;
	private int channelType;
	/**
	 * 图片加载类
	 */
	private ImageLoader imageLoader;
	/**
	 * 未初始化文字提示
	 */
	private String NOTINITTIP = "You are not init ,please init the SDK first!";
	private String adId;

	/**
	 * 获取单例
	 */
	public static SDKFunctionHelper getInstance() {
		// Created on the first call, and created again after onDestroy clears the static
		// reference.
		if (instance == null) {
			instance = new SDKFunctionHelper();
		}
		return instance;
	}

	/**
	 * 引用初始化
	 */
	public SDKFunctionHelper initHelper(Activity context) {
		// Once initialised, later calls leave activity unchanged; setContext is the way to replace
		// it.
		if (!isInit) {
			this.activity = context;
			initManager(context);
		}
		return this;
	}

	/**
	 * 询问存储权限
	 */
	public void askPermission(Activity context, AskPermissionCallBack askPermissionCallBack) {
		this.activity = context;
		// On API level N_MR1 (25) and above, both read and write external storage are requested;
		// below it, only write.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
			PermissionUtils.getInstance().requestPermission(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
					, Manifest.permission.READ_EXTERNAL_STORAGE}, askPermissionCallBack);
		} else {
			PermissionUtils.getInstance().requestPermission(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, askPermissionCallBack);
		}
	}

	/**
	 * 初始化（获得权限后执行）
	 */
	public void init(Activity context, ParseResultCallBack callBack) {
		this.askPermission(context, new AskPermissionCallBack() {
			@Override
			public void result(boolean isSuccess) {
				// SdkInitHelper runs only when permission is granted; a denial fails the init.
				if (isSuccess) {
					SdkInitHelper.getInstance().init(context, callBack);
				} else {
					// Failure code 0 with a fixed message is the only failure this method reports
					// itself.
					callBack.fail(0, "permission denied");
				}
			}
		});
	}

	/**
	 * 初始化Manager
	 */
	private void initManager(Activity context) {
		// Sets response eagerly and marks the helper initialised. onBackPressed reads the response
		// field directly, so without this step it falls back to the plain exit dialog.
		setResponse(Response.getInstance());
		isInit = true;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onPause() {

	}

	public void onResume() {

	}

	public int getChannelType() {
		return channelType;
	}

	public SDKFunctionHelper setChannelType(int channelType) {
		this.channelType = channelType;
		return this;
	}

	public void onDestroy() {
		// Only the static reference is cleared; the old object keeps its fields for anyone still
		// holding it.
		instance = null;
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		PermissionUtils.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	public Activity getContext() {
		return activity;
	}

	public void setContext(Activity activity) {
		this.activity = activity;
	}

	public int getActivityNum() {
		return activityNum;
	}

	public void setActivityNum(int activityNum) {
		this.activityNum = activityNum;
	}

	public boolean isDebug() {
		return isDebug;
	}

	public void setDebug(boolean isDebug) {
		this.isDebug = isDebug;
	}

	public ConfigBean getConfigBean() {
		// Built from the stored activity on first use, so initHelper, askPermission or setContext
		// should have set it first. Later calls return the cached bean, whichever getter is used.
		if (configBean == null) {
			configBean = new ConfigBean(getContext());
		}
		return configBean;
	}

	public ConfigBean getConfigBean(Context context) {
		// The context argument matters only when the bean is first created; once cached, it is
		// ignored.
		if (configBean == null) {
			configBean = new ConfigBean(context);
		}
		return configBean;
	}

	public void setConfigBean(ConfigBean configBean) {
		this.configBean = configBean;
	}

	public Response getResponse() {
		if (response == null) {
			response = Response.getInstance();
		}
		return response;
	}

	public void setResponse(Response response) {
		this.response = response;
	}

	public boolean isUseFuncHelper() {
		return isUseFuncHelper;
	}

	public void setUseFuncHelper(boolean isUseFuncHelper) {
		this.isUseFuncHelper = isUseFuncHelper;
	}


	public String getAdId() {
		return adId;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public void onBackPressed(final Activity context) {
		this.activity = context;
		// Every link of the chain is null-checked, and any missing piece leads to the plain exit
		// dialog.
		if (response != null && response.getInitConfigBean() != null && response.getInitConfigBean().getMessages() != null && response.getInitConfigBean().getMessages().getIsHasPause() != null) {
			// Boolean.parseBoolean is true only for "true" ignoring case. So "TRUE" opens the ad
			// exit screen, while "yes" or "1" shows the dialog.
			if (Boolean.parseBoolean(response.getInitConfigBean().getMessages().getIsHasPause())) {
				AdExitActivity.createAndShow(context);
			} else {
				showExitDialog(context);
			}
		} else {
			showExitDialog(context);
		}
	}

	private void showExitDialog(final Activity context) {
		String title = context.getString(ResourceUtil.getStringId(context, "txt_warn"));
		String description = context.getString(ResourceUtil.getStringId(context, "txt_exit_tip"));
		String cancelBtnDes = context.getString(ResourceUtil.getStringId(context, "txt_cancel"));
		String confirmBtnDes = context.getString(ResourceUtil.getStringId(context, "txt_confirm"));
		AlertDialogActivity.createAndShow(title, description, cancelBtnDes, confirmBtnDes, new DoubleBtnCallBack() {
			@Override
			public void confirm() {
				// The broadcast is sent and the Activity finished before the process is killed,
				// since nothing runs after killProcess.
				sendExitBroadCast(context);
				context.finish();
				android.os.Process.killProcess(android.os.Process.myPid());
			}

			@Override
			public void cancel() {
			}
		});
	}


	private void sendExitBroadCast(Activity context) {
		Intent intent = new Intent("_VA_com.pg.event.EVENT_ALL");
		intent.putExtra("type", 111111);
		context.sendBroadcast(intent);
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	public void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	public boolean isInit() {
		return isInit;
	}

	public void setInit(boolean init) {
		isInit = init;
	}

	public boolean isLogin() {
		return isLogin;
	}

	public void setLogin(boolean login) {
		isLogin = login;
	}

	public LoginConfig getLoginConfig() {
		return loginConfig;
	}

	public void setLoginConfig(LoginConfig loginConfig) {
		this.loginConfig = loginConfig;
	}

}
