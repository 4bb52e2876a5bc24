/*
 * Bridges Java and a native library. startJNI stores a NativeInterface implementation in a static
 * field, loads the library, calls the native start() and then MelteviaSDK.onCreate. Each public
 * static non-native method forwards to the matching method of that stored implementation with its
 * arguments unchanged. Each native declaration is bound to code in the loaded library and carries
 * results the other way. All state is the one static field, so startJNI must run before any
 * forwarder; until then every forwarder throws NullPointerException.
 */
package com.meltevia.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.meltevia.integrate.MelteviaSDK;

//MelteviaSDK插件java类
public class SDKJNI {
	/**
	 * Set by startJNI and read by every forwarder. A later startJNI call replaces it.
	 */
	private static NativeInterface nativeInterface = null;

	public static void startJNI(NativeInterface nativeInterface, Bundle savedInstanceState){
        // Any Exception thrown in this block is swallowed by the empty catch, and the steps after
        // it do not run. This includes a ClassCastException when the implementation is not an
        // Activity.
        try
        {
			// Stored before the library loads and start() runs, so any forwarder reached during
			// start() already has an implementation to call.
			SDKJNI.nativeInterface = nativeInterface;
			// Must come before start(), because this class's native methods can only be bound once
			// the library is loaded. An UnsatisfiedLinkError from here is an Error, not an
			// Exception, so the catch below does not absorb it.
			System.loadLibrary ("qianqisdk");
			start();
			// The implementation passed in must also be an Activity, because it is cast and handed
			// to MelteviaSDK.onCreate together with the Bundle.
			MelteviaSDK.onCreate((Activity)nativeInterface, savedInstanceState);
        }
        catch (Exception e)
        {
        	
        }
	}

	/**
	 * Native entry point implemented in the loaded library, called once per startJNI.
	 */
	public static native void start();
	
	//获取配置信息 CP回调Unity
	public static String getConfigData(){
		// Nothing is cached: each call asks the implementation again and returns whatever string
		// it produces.
		return nativeInterface.doGetConfigData();
	}
	
	//初始化SDK CP回调Unity
	public static void initSDK(){
		nativeInterface.doInitSDK();

	}

	public static void initSDK(String strCP, String strGame, String strServer){
		nativeInterface.doInitSDK(strCP, strGame, strServer);
	}
	
	//自动登录 CP回调Unity
	public static void autoLogin(){
		nativeInterface.doAutoLogin();
	}

	//初始化回调 Unity接收
	public static native void initFinish(String strData);
	public static native void initFail(String strData);

	/**
	 * Login results, like the other native callbacks here, carry one string payload handed
	 * straight to the library; logout carries none.
	 */
	public static native void loginSuccess(String strData);
	public static native void loginFail(String strData);
	public static native void logout();

	//支付 CP回调Unity
	public static void pay(String strData, String strT){
		nativeInterface.doPay(strData, strT);
	}
	
	//支付回调 Unity接收
	public static native void payFinish(String strData);
	/**
	 * payFail, exInfoCallback and localGoodsCallback share payFinish's single-string shape and go
	 * straight into native code.
	 */
	public static native void payFail(String strData);	
	public static native void exInfoCallback(String strData);
	public static native void localGoodsCallback(String strData);
	
	//显示登录界面 CP回调Unity
	public static void showLogin(int nButtonStyle){
		nativeInterface.doShowLogin(nButtonStyle);
	}
	
	//游戏事件通知 CP回调Unity
	public static void gameEvent(int nEventCode, String strData, String strT){
		nativeInterface.gameEvent(nEventCode, strData, strT);
	}
	
	//声音开关通知 CP回调Unity
	public static void isOpenSound(){
		// This is the Java-to-implementation direction of the sound query. The native
		// isOpenSound(String) below has the same name but a different signature, so Java overload
		// resolution keeps the two apart.
		nativeInterface.openSound();
	}
	
	//声音开关回调 Unity接收
	public static native void isOpenSound(String strData);
	
	//浮标显隐 CP回调Unity
	public static void setFloatVisible(boolean bFlag){
		nativeInterface.doSetFloatVisible(bFlag);
	}

	// 游戏提交数据接口
	public static void submitExtraData(int nType, String strData){
		nativeInterface.submitExtraData(nType, strData);
	}

	//新版用户中心 CP回调Unity
	public static void openPersonalCenter(String strData){
		nativeInterface.openPersonalCenter(strData);
	}
	
	//实名认证 CP回调Unity
	public static void openVerify(String strData){
		nativeInterface.openVerify(strData);
	}
	
	//客服 CP回调Unity
	public static void openCustomerService(String strData){
		nativeInterface.openCustomerService(strData);
	}
	
	//评价有奖 CP回调Unity
	public static void openEvaluationSystem(String strData){
		nativeInterface.openEvaluationSystem(strData);
	}
	
	//成就系统 CP回调Unity
	public static void openAchievementSystem(String strData){
		nativeInterface.openAchievementSystem(strData);
	}
	
	//账号信息绑定 CP回调Unity
	public static void bindAccount(String strData){
		nativeInterface.bindAccount(strData);
	}
	
	//绑定回调 Unity接收
	public static native void bindAccSuccess(String strData);
	public static native void bindAccFail(String strData);
	
	//解除绑定 CP回调Unity
	public static void unBindAccount(String strData){
		nativeInterface.unBindAccount(strData);
	}
	
	//解绑回调 Unity接收
	public static native void unBindAccSuccess(String strData);
	public static native void unBindAccFail(String strData);
	
	//玩家更换账号 CP回调Unity
	public static void updateAccSuccess(){
		nativeInterface.updateAccSuccess();
	}
	
	//客服回调 Unity接收
	public static native void openCustomerServiceCallback(String strData);
	
	//实名认证回调 Unity接收
	public static native void openVerifyCallback(String strData);
	
	//新版用户中心回调 Unity接收
	public static native void openPersonalCenterCallback(String strData);
	
	//评价有奖回调 Unity接收
	public static native void openEvaluationSystemCallback(String strData);
	
	//成就系统回调 Unity接收
	public static native void openAchievementSystemCallback(String strData);
	
	//社交接口 CP回调Unity
	public static void socialPlugin(String strData){
		nativeInterface.socialPlugin(strData);
	}
	//社交接口回调 Unity接收
	public static native void socialSuccess(String strData);
	public static native void socialFail(String strData);
	
	//push注册 CP回调Unity
	public static void registerPush(String strData){
		nativeInterface.registerPush(strData);
	}
	//注册push失败回调 Unity接收
	public static native void registerPushFailCallback(String strData);
	
	public static native void switchListener(boolean isOpen);
	
	//返回键监听 CP回调Unity
	public static void backPressed(){
		nativeInterface.backPressed();
	}
	//回调 Unity接收
	public static native void backPressedCallback(int nExit);
	

	//展示广告视频 CP回调Unity
	public static void showAdsVideo(String strData){
		nativeInterface.showAdsVideo(strData);
	}
	
	public static void initAdsVideoSDK(){
		nativeInterface.initAdsVideoSDK();
	}
	

	//广告视频回调 Unity接收
	public static native void VideoAdClicked();
	/**
	 * Ad-video events arrive as separate native calls, and only onVideoAdDontReward carries a
	 * payload.
	 */
	public static native void onVideoAdClosed();
	public static native void onVideoAdDisplayed();
	public static native void onVideoAdDontReward(String strData);
	public static native void onVideoAdReward();

	public static void initVoice(){
		nativeInterface.initVoice();
	}
	
	public static void downloadVoice(long backMsgId, String serverPath){
		nativeInterface.downloadVoice(backMsgId, serverPath);
	}
	
	public static native void onDownloadCallBack(String backInfo);
	
	public static native void receiveVoiceMsg(String strData);
	
	public static void startRecordAudio(String voicePath, int time){
		nativeInterface.startRecordAudio(voicePath, time);
	}
	
	public static void stopAndSendAudio(String voicePath){
		nativeInterface.stopAndSendAudio(voicePath);
	}
	
	/**
	 * The room name is called channelName here but reaches the interface's roomId parameter
	 * unchanged.
	 */
	public static void joinChatRoom(String channelName){
		nativeInterface.joinChatRoom(channelName);
	}
	
	public static void leaveChatRoom(String channelName){
		nativeInterface.leaveChatRoom(channelName);
	}
	
	public static void cancelRecordAudio(){
		nativeInterface.cancelRecordAudio();
	}
	
	public static void startPlayAudio(String strData){
		nativeInterface.startPlayAudio(strData);
	}
	
	public static void stopPlayAudio(){
		nativeInterface.stopPlayAudio();
	}
	
	public static native void onSendAudioMessageCallBack(String strData);
	public static native void voiceLoginCallback(String result);
	public static native void voiceLogoutCallback(String result);
	
	/**
	 * Forwards the three voice-login strings in order: game id, token, uid. voiceLoginCallback and
	 * voiceLogoutCallback above are the native result channels named for these calls.
	 */
	public static void voiceLogin(String strGameId, String strToken, String strUid){
		nativeInterface.voiceLogin(strGameId, strToken, strUid);
	}
	
	public static void voiceLogout(){
		nativeInterface.voiceLogout();
	}
	
	public static void startAudioSpeech(boolean bIsWriteFile){
		nativeInterface.startAudioSpeech(bIsWriteFile);
	}
	
	public static void stopAudioSpeech(){
		nativeInterface.stopAudioSpeech();
	}
	//结束录音状态回调
	public static native void OnStopAudioSpeechStatusCallBack(String strData);
	public static native void onDownloadByUrlCallBack(String strData);
	
	public static void downloadFileByUrl(String strUrl, String strPath){
		nativeInterface.downloadFileByUrl(strUrl, strPath);
	}
	
	/**
	 * Each of the three permission forwarders passes one JSON string. CheckPermissionCallBack and
	 * AskPermissionCallBack below are the native result channels with matching names.
	 */
	public static void checkPermission(String json){
		nativeInterface.checkPermission(json);
	}
	
	public static void requestPermission(String json){
		nativeInterface.requestPermission(json);
	}
	
	public static void openPermissionsSetting(String json){
		nativeInterface.openPermissionsSetting(json);
	}
	
	public static native void CheckPermissionCallBack(String strData);
	public static native void AskPermissionCallBack(String strData);


	/**
	 * Generic forwarder paired by name with the native dataCallBack below; the string is opaque to
	 * this class.
	 */
	public static void getData(String s) {
		nativeInterface.getData(s);
	}
	public static native void dataCallBack(String   s);

	/**
	 * Native delivery of a screenshot file path as a string.
	 */
	public static native void getScreenShotPathCallBack(String path);

	/**
	 * Native delivery of the photo-save result message as a string.
	 */
	public static native void savePhotoCallback(String messgae);
}
