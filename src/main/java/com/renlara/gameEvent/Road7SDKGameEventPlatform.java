/*
 * Process-wide entry point that hands game event reports to a helper. getInstance creates one
 * shared object on its first call and keeps the context from that call. initGameEvent must run
 * before either gameEvent overload, because both forward straight to the helper it creates.
 * setDebug only affects helpers built by later initGameEvent calls.
 */
package com.renlara.gameEvent;

import android.content.Context;

import com.renlara.gameEvent.bean.GameRoleBean;
import com.renlara.gameEvent.bean.PayGameEventBean;
import com.renlara.gameEvent.helper.AdjustHelper;
import com.renlara.gameEvent.helper.BaseHelper;

public class Road7SDKGameEventPlatform {

	private boolean debug = false;
	private Context context;
	private BaseHelper helper;

	private Road7SDKGameEventPlatform(Context context) {
		this.context = context;
	}

	private static Road7SDKGameEventPlatform instance = null;

	/**
	 * Later calls ignore their context argument and return the first instance.
	 */
	public static Road7SDKGameEventPlatform getInstance(Context context) {
		if (instance == null) {
			instance = new Road7SDKGameEventPlatform(context);
		}
		return instance;
	}


	public void initGameEvent(){
		// Replaces any earlier helper and passes in the debug flag as it is now, so setDebug has
		// to come first to take effect.
		helper = new AdjustHelper(context, debug);
	}

	public void gameEvent(int type, GameRoleBean roleInfo, String createTime) {
		helper.gameEvent(type, roleInfo, createTime);
	}
	
	public void gameEvent(int type, PayGameEventBean eventBean, String createTime) {
		helper.gameEvent(type, eventBean, createTime);
	}

	
	public boolean isDebug() {
		return debug;
	}
	
	public void setDebug(boolean debug) {
		this.debug = debug;
	}



}
