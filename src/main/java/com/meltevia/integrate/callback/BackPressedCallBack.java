package com.meltevia.integrate.callback;

public interface BackPressedCallBack {
    /** type 0: the game handles back itself; 1: the SDK exits the game. */
    void backPressedCallback(int type);
}
