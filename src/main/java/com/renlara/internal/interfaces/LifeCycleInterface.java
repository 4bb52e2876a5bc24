package com.renlara.internal.interfaces;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Lifecycle hooks forwarded from the host Application and Activity. In PocketSDK, applicationInit
 * stores the Application that every later hook hands to LifeCycleHelper, so it has to run first.
 * onStart, onRestart, onStop, onNewIntent and both configuration hooks do nothing there.
 */
public interface LifeCycleInterface {
	
	/**
	 * Activity Start
	 */

	public abstract void onStart();
	
	/**
	 * Activity ReStart
	 */
	public abstract void onRestart();
	
	/**
	 * Activity Destroy
	 */
	public abstract void onDestroy();
	
	/**
	 * Activity Resume
	 */
	public abstract void onResume();
	
	/**
	 * Activity Pause
	 */
	public abstract void onPause();
	
	/**
	 * Activity Stop
	 */
	public abstract void onStop();
	
	/**
	 * Create Activity
	 * @param activity
	 */
	public abstract void onCreate(Activity activity, Bundle savedInstanceState);
	
	/**
	 * Activity A 启动 Activity B 回调
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
	
	
	/**
	 * Activity Instanc Propoty Change
	 */
	public abstract void activityOnConfigurationChanged(Configuration newConfig);
	
	/**
	 * App Instanc Propoty Change
	 */
	public abstract void applicationOnConfigurationChanged(Configuration newConfig);
	
	
	/**
	 * Activity onNewIntent
	 */
	public abstract void onNewIntent(Intent intent);
	
	/**
	 * App Instance Create
	 */
	public abstract void applicationOnCreate(Application application);
	
	/**
	 * Activity attachBaseContext
	 * @param base
	 */
	public abstract void activityAttachBaseContext(Context base);
	
	/**
	 * App attachBaseContext
	 * @param base
	 */
	public abstract void applicationAttachBaseContext(Context base);
	
	
	/**
	 * APP Create 之前初始化
	 */
	public abstract void applicationInit(Application application);
	
}
