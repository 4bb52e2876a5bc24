package com.renlara.router.service;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.renlara.gameEvent.bean.GameRoleBean;
import com.renlara.interfaces.PayCallBack;

/**
 * What the account module asks of the pay module (route "/account/pay2").
 */
public interface IAccountCallPayModuleService extends IProvider {
    void initPay(Activity activity);

    void startPay(Activity activity, GameRoleBean gameRoleBean, PayCallBack payCallBack);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
