package com.renlara.internal.interfaces;

public interface BackCallBack {
	/** 0: default back handling; any other value: the SDK exits the game. */
	void onResult(int resultCode);
}
