/*
 * Forwards pay calls from the account module to the provider ARouter finds at "/account/pay2",
 * looking it up again on each call. With no provider, each method does nothing: no pay starts and
 * the given callback is never called here.
 */
package com.renlara.router.helper;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renlara.gameEvent.bean.GameRoleBean;
import com.renlara.interfaces.PayCallBack;
import com.renlara.router.service.IAccountCallPayModuleService;

/**
 * The account module's way to the pay module, through the service at "/account/pay2".
 */
public class AccountCallPayHelper {

    private static AccountCallPayHelper instance;

    public static AccountCallPayHelper getInstance() {
        if (instance == null) {
            instance = new AccountCallPayHelper();
        }
        return instance;
    }

    private IAccountCallPayModuleService getService() {
        // Each caller below checks this result for null before using it.
        return (IAccountCallPayModuleService) ARouter.getInstance().build("/account/pay2").navigation();
    }

    public void initPay(Activity activity) {
        IAccountCallPayModuleService service = getService();
        if (service != null) {
            service.initPay(activity);
        }
    }

    public void startPay(Activity activity, GameRoleBean gameRoleBean, PayCallBack payCallBack) {
        IAccountCallPayModuleService service = getService();
        if (service != null) {
            service.startPay(activity, gameRoleBean, payCallBack);
        }
    }

    /**
     * Activity results reach the pay module only when the host passes them through this method.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IAccountCallPayModuleService service = getService();
        if (service != null) {
            service.onActivityResult(requestCode, resultCode, data);
        }
    }
}
