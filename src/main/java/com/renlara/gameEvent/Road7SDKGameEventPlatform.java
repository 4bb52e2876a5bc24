package com.renlara.gameEvent;

import android.content.Context;

import com.renlara.gameEvent.bean.GameRoleBean;
import com.renlara.gameEvent.bean.PayGameEventBean;

public class Road7SDKGameEventPlatform {

	private boolean debug = false;
	private Context context;

	private Road7SDKGameEventPlatform(Context context) {
		this.context = context;
	}

	private static Road7SDKGameEventPlatform instance = null;

	public static Road7SDKGameEventPlatform getInstance(Context context) {
		if (instance == null) {
			instance = new Road7SDKGameEventPlatform(context);
		}
		return instance;
	}


	public void initGameEvent(){

	}

	public void gameEvent(int type, GameRoleBean roleInfo, String createTime) {

	}
	
	public void gameEvent(int type, PayGameEventBean eventBean, String createTime) {

	}

	
	public boolean isDebug() {
		return debug;
	}
	
	public void setDebug(boolean debug) {
		this.debug = debug;
	}



}
