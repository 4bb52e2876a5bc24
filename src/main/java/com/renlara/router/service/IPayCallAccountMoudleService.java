package com.renlara.router.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * What the pay module asks of the account module (route "/pay/account").
 */
public interface IPayCallAccountMoudleService extends IProvider {
    void openPersonalCenter(Activity activity);
}
