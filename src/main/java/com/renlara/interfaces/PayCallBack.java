/*
 * Game-side listener for pay results: a result bean on finish, a message on failure.
 */
package com.renlara.interfaces;

import com.renlara.localbeans.PayResultBean;

/**
 * The game's pay listener.
 */
public interface PayCallBack {
    void payFinish(PayResultBean payResultBean);

    void payFail(String msg);
}
