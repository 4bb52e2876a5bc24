/*
 * Lets the pay module open the account module's personal center through the provider at
 * "/pay/account", and keeps one IOpenPersonalCenterCallBack for other code to set and read.
 */
package com.renlara.router.helper;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renlara.router.service.IOpenPersonalCenterCallBack;
import com.renlara.router.service.IPayCallAccountMoudleService;

/**
 * The pay module's way to the account module, through the service at "/pay/account".
 */
public class PayCallAccountHelper {

    private static PayCallAccountHelper instance;
    /**
     * Only stored and returned; nothing in this class invokes it.
     */
    private IOpenPersonalCenterCallBack openPersonalCenterCallBack;

    public static PayCallAccountHelper getInstance() {
        if (instance == null) {
            instance = new PayCallAccountHelper();
        }
        return instance;
    }

    public IOpenPersonalCenterCallBack getOpenPersonalCenterCallBack() {
        return openPersonalCenterCallBack;
    }

    public void setOpenPersonalCenterCallBack(IOpenPersonalCenterCallBack openPersonalCenterCallBack) {
        this.openPersonalCenterCallBack = openPersonalCenterCallBack;
    }

    public void openPersonalCenter(Context context) {
        IPayCallAccountMoudleService service = (IPayCallAccountMoudleService) ARouter.getInstance().build("/pay/account").navigation();
        // context must be an Activity, or the cast below throws ClassCastException; when no
        // provider is found nothing opens.
        if (service != null) {
            service.openPersonalCenter((Activity) context);
        }
    }
}
