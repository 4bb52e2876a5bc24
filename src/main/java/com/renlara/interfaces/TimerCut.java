/*
 * Listener with a per-step callback taking an int and a finishing callback.
 */
package com.renlara.interfaces;

public interface TimerCut {
    void onCut(int nowSec);
    void onFinish();
}
