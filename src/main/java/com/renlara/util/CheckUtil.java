/*
 * Resolves the current user record, falling back to the last login stored in the local database,
 * and uploads user data on a background thread. getUserInfo is the shared fallback: it looks up
 * the last login for the configured app id, loads that user and caches the record on the SDK
 * response. The singleton keeps the Context from its first creation; contexts passed to later
 * getInstance calls are ignored.
 */
package com.renlara.util;

import android.content.Context;
import android.os.Looper;

import com.renlara.SDKFunctionHelper;
import com.renlara.localbeans.CheckLoginInfo;
import com.renlara.localbeans.UserInfo;
import com.renlara.manager.CheckDBManager;
import com.renlara.netOperator.UploadData;

public class CheckUtil {
    private Context context;
    private static CheckUtil instance;

    private CheckUtil(Context context) {
        this.context = context;
    }

    public static CheckUtil getInstance(Context context) {
        if (null == instance) {
            synchronized (CheckUtil.class) {
                if (null == instance) {
                    instance = new CheckUtil(context);
                }
            }
        }
        return instance;
    }

    /**
     * A non-null argument is kept as is; only null triggers the database lookup, which may itself
     * return null.
     */
    public UserInfo checkUserInfo(UserInfo info) {
        if (info == null) {
            info = getUserInfo();
        }

        return info;
    }

    public void uploadData(final UserInfo info, final int state) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Gives the new thread a message queue before UploadData runs; loop() then
                    // keeps processing this thread's messages until its looper is quit.
                    Looper.prepare();
                    UploadData upLoadData = new UploadData(info, state);
                    upLoadData.netWork();
                    Looper.loop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Replaces the argument with the stored record when it is null, has user id 0 or has no game
     * user id. The replacement is not checked again, so a stored record with id 0 is returned as
     * is, and null comes back when no login is stored.
     */
    public UserInfo checkUserInfoId(UserInfo info) {
        if (info == null) {
            info = checkUserInfo(info);
        }
        if (info != null && info.getUserId() == 0) {
            info = getUserInfo();
        }
        if (info != null && info.getGameUserId() == null) {
            info = getUserInfo();
        }

        return info;
    }

    public String checkGameUserId() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? null : userInfo.getGameUserId();
    }

    private UserInfo getUserInfo() {
        CheckLoginInfo checkLoginInfo = CheckDBManager.getInstance(context)
                .queryLastLogin(SDKFunctionHelper.getInstance().getConfigBean().getAppId());
        UserInfo userInfo = null;
        if (checkLoginInfo != null) {
            userInfo = CheckDBManager.getInstance(context).queryUser(checkLoginInfo.getUserId());
        }
        if (userInfo != null) {
            SDKFunctionHelper.getInstance().getResponse().setUserInfo(userInfo);
        }
        return userInfo;
    }
}
