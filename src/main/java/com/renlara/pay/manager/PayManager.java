/*
 * Keeps one shared PayManager that starts a payment for a game role. pay records the caller's
 * callback and copies the role data into a PayBean held by Road7PaySDKPlatform. It asks PayHelper
 * for the product list only when the SDK is initialised and a user is logged in. Other failures go
 * out through CallBackHelper with a localised message. The isPayShow flag blocks a second pay
 * while one is starting, and a timer clears it two seconds later.
 */
package com.renlara.pay.manager;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.renlara.SDKFunctionHelper;
import com.renlara.gameEvent.bean.GameRoleBean;
import com.renlara.helper.CallBackHelper;
import com.renlara.netbeans.Road7CallManager;
import com.renlara.pay.Road7PaySDKPlatform;
import com.renlara.pay.bean.PayBean;
import com.renlara.pay.helper.PayHelper;
import com.renlara.pay.interfaces.PayCallBack;
import com.renlara.sdk.utils.ResourceUtil;

/**
 * 支付管理类单例
 */

public class PayManager {

    private boolean isInit;
    private boolean isLogin;
    /**
     * Set when a payment starts and reset only by the delayed task in preventInterruptCase.
     */
    private boolean isPayShow = false;
    //单例对象
    private volatile static PayManager singleton;
    private PayCallBack callBack;

    private PayManager() {
        isInit = SDKFunctionHelper.getInstance().isInit();
    }

    public PayCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(PayCallBack callBack) {
        this.callBack = callBack;
    }

    public static PayManager getSingleton() {

        if (singleton == null) {
            synchronized (PayManager.class) {
                //第二次判断singleton == null的目的是：如果又两个接近的线程同时访问getSingleton方法，由于DoubleCheckLocking第一次判断的结果为true，这样他们就能进去，因而需要判断该变量是否被初始化
                if (singleton == null) {
                    //线程操作
                    singleton = new PayManager();
                }
            }
        }
        return singleton;
    }


    public void pay(Activity context, GameRoleBean bean, com.renlara.interfaces.PayCallBack callBack) {
        Log.e("cys", "enter pay");
        Road7CallManager.getInstance().setPayCallBack(callBack);
        if (bean == null) {
            CallBackHelper.payFail(ResourceUtil.getString(context, "txt_pay_bean_null"));
            return;
        }
        PayBean payBean = new PayBean();
        payBean.setProductName(bean.getProductName());
        payBean.setGameOrderId(bean.getGameOrderId());
        payBean.setGameZoneId(bean.getGameZoneId());
        payBean.setLevel(String.valueOf(bean.getLevel()));
        payBean.setRoleId(bean.getRoleId());
        payBean.setRoleName(bean.getRoleName());
        payBean.setVipLevel(bean.getVipLevel());
        Road7PaySDKPlatform.getInstance().setPayBean(payBean);
        SDKFunctionHelper.getInstance().getResponse().setGameRoleBean(bean);
        // Initialisation is read again on every call, since the value cached by the constructor
        // may be stale by now.
        isInit = SDKFunctionHelper.getInstance().isInit();
        // The user counts as logged in only when the shared response already holds user info.
        isLogin = SDKFunctionHelper.getInstance().getResponse().getUserInfo() == null ? false : true;

        if (isInit && isLogin && bean != null) {
            if (isPayShow) {
                callBack.payFail("is paying");
            } else {
                // The reset is scheduled before the flag is set. The Handler attaches to the
                // calling thread's Looper, so pay must be called on a thread that has one, such as
                // the main thread.
                preventInterruptCase();
                isPayShow = true;
                PayHelper.getInstance().getProductList(context, bean.getGameExt(), payBean);
            }
        } else {
            String resKey;
            if (!isInit) {
                resKey = "txt_noinit";
            } else if (!isLogin) {
                resKey = "txt_nologin";
            } else {
                resKey = "txt_pay_bean_null";
            }
            CallBackHelper.payFail(ResourceUtil.getString(context, resKey));
        }
    }

    private void preventInterruptCase() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isPayShow = false;
            }
        }, 2000);
    }
}
