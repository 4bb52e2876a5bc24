/*
 * Exposes the pay module to other components as an ARouter service registered at "/account/pay2".
 * Each pay call is forwarded to the shared Road7PaySDKPlatform singleton. init only stores the
 * context, and onActivityResult does nothing.
 */
package com.renlara.pay.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renlara.gameEvent.bean.GameRoleBean;
import com.renlara.interfaces.PayCallBack;
import com.renlara.pay.Road7PaySDKPlatform;
import com.renlara.router.service.IAccountCallPayModuleService;

/**
 * 通过 Arouter Service 进行跨组件通信
 */
@Route(path = "/account/pay2")
public class AccountCallPayModuleServiceImpl implements IAccountCallPayModuleService {

    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void initPay(Activity activity) {
        Road7PaySDKPlatform.getInstance().initPay(activity);
    }

    @Override
    public void startPay(Activity activity, GameRoleBean gameRoleBean, PayCallBack payCallBack) {
        // The caller's callback is passed straight through, so the pay result reaches the caller
        // from the platform and not from this class.
        Road7PaySDKPlatform.getInstance().startPay(activity, gameRoleBean, payCallBack);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
