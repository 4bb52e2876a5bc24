/*
 * Static bridge from channel events to the game: each method looks up a callback in SdkManager's
 * CallbackHolder and calls it on the main thread. loginSuccess is the exception: it adds the
 * config's ids to the result and hands it to SdkServerApi.loginUser on the calling thread.
 * Callbacks are looked up when the Runnable runs, so one registered after posting is still
 * reached. Only the personal center callback is checked for null; the others must be set before
 * their event arrives.
 */
package com.meltevia.integrate.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.core.CallbackHolder;
import com.meltevia.integrate.core.SdkManager;

/** Hands the channel's results back to the game's callbacks, on the UI thread. */
public class SDKHelper {

    /**
     * Fetched on every use rather than cached, so it always reflects the current holder.
     */
    private static CallbackHolder holder() {
        return SdkManager.getInstance().getCallbackHolder();
    }

    /**
     * On the main thread the callback runs at once, before the helper returns. From any other
     * thread it is posted and runs later, in posting order.
     */
    private static void runOnUi(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * The activity argument is not used.
     */
    public static void initSuccess(Activity activity) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                holder().getInitCallBack().initSuccess();
            }
        });
    }

    public static void initFail(final int type, final String msg) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                holder().getInitCallBack().initFail(type, msg);
            }
        });
    }

    /** Also sent when the account changes in the personal center, before the game may have opened it. */
    public static void openPersonalCenterCallback(final int code, final String msg) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // Only this callback is null-checked; an unset one means the event is dropped.
                if (holder().getOpenPersonalCenterCallback() != null) {
                    holder().getOpenPersonalCenterCallback().openPersonalCenterBack(code, msg);
                }
            }
        });
    }

    public static void openCustomerServiceCallback(final int type, final int code, final String msg) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                holder().getOpenCustomerServiceCallback().openCustomerServiceBack(type, code, msg);
            }
        });
    }

    public static void openVerifyCallback(final int code, final String msg) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                holder().getOpenVerifyCallback().openVerifyBack(code, msg);
            }
        });
    }

    public static void gameExit() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // Always reports 1.
                holder().getBackPressedCallBack().backPressedCallback(1);
            }
        });
    }

    public static void doSwitch(final boolean isLoginAfterRestart) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                holder().getSwitchCallBack().doSwitch(isLoginAfterRestart);
            }
        });
    }

    /** The channel login is exchanged with the server first; the game hears of it from SdkServerApi. */
    public static void loginSuccess(LoginResult loginResult) {
        // Needs load to have run; with no config, getConfigData returns null and this line throws.
        SDKConfigData config = SdkManager.getInstance().getConfigData();
        loginResult.setAppId(config.getValue("appId"));
        loginResult.setThirdAppId(config.getValue("thirdAppId"));
        loginResult.setPackageId(config.getValue("packageId"));
        // Not wrapped in runOnUi, so the exchange starts on whatever thread reported the login.
        SdkServerApi.loginUser(SdkManager.getInstance().getActivity(), loginResult);
    }

    public static void loginFail(final int type, final int code, final String msg) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                holder().getLoginCallBack().loginFail(type, code, msg);
            }
        });
    }

    public static void paySuccess(final PayParams payParams) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // Only the pay way reaches the game; the rest of payParams stays here.
                holder().getPayCallBack().paySuccess(payParams.getPayWay());
            }
        });
    }

    public static void payFail(final int type, final int code, final String msg) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                holder().getPayCallBack().payFail(type, code, msg);
            }
        });
    }
}
