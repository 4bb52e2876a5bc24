package com.renlara.router.service;

/**
 * Told when the personal center reports back.
 */
public interface IOpenPersonalCenterCallBack {
    void onSuccess(int code);
}
