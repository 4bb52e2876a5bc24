/*
 * Forwards this Application's lifecycle events to MelteViaApplication, each after the framework's
 * own handling.
 */
package com.renlara.internal.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.meltevia.integrate.MelteViaApplication;

public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();


		MelteViaApplication.applicationOnCreate(this);

	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);

		// Both calls run inside attachBaseContext, which Android invokes before onCreate, so
		// applicationInit and the base-context hook come before applicationOnCreate.
		MelteViaApplication.applicationInit(this);
		MelteViaApplication.applicationAttachBaseContext(base);

	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		MelteViaApplication.applicationOnConfigurationChanged(newConfig);
	}


}
