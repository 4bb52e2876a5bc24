package com.renlara.interfaces;

/**
 * Dialog with a confirm and a cancel button.
 */
public interface DoubleBtnCallBack {
    void confirm();

    void cancel();
}
