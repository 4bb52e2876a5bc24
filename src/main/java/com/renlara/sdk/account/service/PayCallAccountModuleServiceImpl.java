/*
 * Registers under the router path /pay/account and opens the personal center through
 * Road7SDKPlatform, using the callback held by the PayCallAccountHelper singleton.
 */
package com.renlara.sdk.account.service;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renlara.router.helper.PayCallAccountHelper;
import com.renlara.router.service.IPayCallAccountMoudleService;
import com.renlara.sdk.account.Road7SDKPlatform;

@Route(path = "/pay/account")
public class PayCallAccountModuleServiceImpl implements IPayCallAccountMoudleService {
    private Context mContext;

    @Override
    public void init(Context context) {
        this.mContext = context;
    }

    @Override
    public void openPersonalCenter(Activity activity) {
        // Nothing happens when no callback has been registered on the helper, so a caller must set
        // one before asking to open the center.
        if (PayCallAccountHelper.getInstance().getOpenPersonalCenterCallBack() != null) {
            Road7SDKPlatform.openPersonalCenter(activity, PayCallAccountHelper.getInstance().getOpenPersonalCenterCallBack());
        }
    }
}
