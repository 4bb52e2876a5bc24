package com.renlara.interfaces;

/**
 * Dialog with one button.
 */
public interface SingleBtnCallBack {
    void confirm();
}
