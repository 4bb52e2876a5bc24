/*
 * Checks that the ARouter paths resolve to the service implementations: "/account/pay2" to
 * AccountCallPayModuleServiceImpl in the pay package and "/pay/account" to
 * PayCallAccountModuleServiceImpl in the account package, so each module reaches the other through
 * a path lookup.
 */
package com.renlara.router;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renlara.pay.service.AccountCallPayModuleServiceImpl;
import com.renlara.sdk.account.service.PayCallAccountModuleServiceImpl;
import com.renlara.sdk.account.Road7SDKPlatformApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouterTest {

    @Test
    public void pathLookupGivesTheGeneratedServices() {
        // ARouter has to be initialised before build(...).navigation() is called; initRouter does
        // this on the test application.
        Road7SDKPlatformApplication.getInstance().initRouter(RuntimeEnvironment.getApplication());
        assertTrue(ARouter.getInstance().build("/account/pay2").navigation() instanceof AccountCallPayModuleServiceImpl);
        assertTrue(ARouter.getInstance().build("/pay/account").navigation() instanceof PayCallAccountModuleServiceImpl);
    }
}
