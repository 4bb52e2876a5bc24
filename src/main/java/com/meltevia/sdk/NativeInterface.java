/*
 * Declares every operation the SDKJNI bridge can forward to. SDKJNI keeps one implementation in a
 * static field and casts it to Activity when starting, so an implementer is expected to be that
 * Activity. Each SDKJNI forwarder reaches exactly one method here and passes its arguments through
 * untouched.
 */
package com.meltevia.sdk;

//方法回调类，用于回调给CP
public interface NativeInterface
{
	//获取配置信息
	public String doGetConfigData();
	
	//初始化SDK
	public void doInitSDK();

	/**
	 * Three-string overload. SDKJNI.initSDK with three arguments lands here, while the no-argument
	 * initSDK lands on doInitSDK().
	 */
	public void doInitSDK(String strCP, String strGame, String strServer);

	//自动登录
	public void doAutoLogin();
	
	//支付
	public void doPay(String strData, String strT);
	
	//显示登录界面
	public void doShowLogin(int nButtonStyle);
	
	//游戏事件通知
	public void gameEvent(int nEventCode, String strData, String strT);
	
	//声音开关通知
	public void openSound();
	
	//浮标显隐
	public void doSetFloatVisible(boolean bFlag);

    // 游戏提交数据接口
	public void submitExtraData(int nType, String strData);
	
	//新版用户中心
	public void openPersonalCenter(String strData);
	
	//实名认证
	public void openVerify(String strData);
	//客服
	public void openCustomerService(String strData);
	//评价有奖
	public void openEvaluationSystem(String strData);
	//成就系统
	public void openAchievementSystem(String strData);
	//账号信息绑定
	public void bindAccount(String strData);
	//解除绑定
	public void unBindAccount(String strData);
	//玩家更换账号
	public void updateAccSuccess();
	//社交接口
	public void socialPlugin(String strData);
	//push注册
	public void registerPush(String strData);
	//返回键监听
	public void backPressed();
	//展示广告视频
	public void showAdsVideo(String strData);
	
	public void initAdsVideoSDK();
	
	public void initVoice();
	
	/**
	 * Both values arrive unchanged from SDKJNI.downloadVoice, including the long message id.
	 */
	public void downloadVoice(long backMsgId, String serverPath);
	
	public void startRecordAudio(String voicePath, int time);
	
	public void stopAndSendAudio(String voicePath);
	
	public void joinChatRoom(String roomId);
	
	public void leaveChatRoom(String roomId);
	
	public void cancelRecordAudio();
	
	public void startPlayAudio(String strData);
	
	public void stopPlayAudio();
	
	public void voiceLogin(String strGameId, String strToken, String strUid);
	public void voiceLogout();
	
	//开始录音
	public void startAudioSpeech(boolean bIsWriteFile);
	
	//结束录音
	public void stopAudioSpeech();
	
	public void downloadFileByUrl(String strUrl, String strPath);
	
	/**
	 * checkPermission, requestPermission and openPermissionsSetting each take one JSON string that
	 * SDKJNI passes through untouched, so parsing it is the implementation's job.
	 */
	public void checkPermission(String json);
	
	public void requestPermission(String json);
	
	public void openPermissionsSetting(String json);

	public void startScreenShotListen();

	public void stopScreenShotListen();

	public void getData(String s);

	public void saveGamePhotoToAlbum(String s);
}
