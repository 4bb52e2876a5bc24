package com.renlara.interfaces;

/**
 * Button click of the tips dialog.
 */
public interface DialogInterface {
    void onClick();
}
