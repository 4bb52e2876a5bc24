/*
 * Game-side listener for init results, account registration, account switch and a checked order's
 * pay result.
 */
package com.renlara.interfaces;

import com.renlara.localbeans.PayResultBean;

/**
 * The game's init listener.
 */
public interface InitCallBack {
    void initSuccess();

    void initFail(String msg);

    void initCheckOrderSuccess(PayResultBean payResultBean);

    void registerAccount(String userId);

    void doSwitch();
}
