/*
 * Singleton that answers last-login and user-record queries by handing CheckDBHelper one of two
 * UserDataBaseHelper instances, both built with the same database name. Callers obtain it through
 * getInstance.
 */
package com.renlara.manager;

import android.content.Context;

import com.renlara.helper.CheckDBHelper;
import com.renlara.localbeans.CheckLoginInfo;
import com.renlara.localbeans.UserInfo;
import com.renlara.sql.UserDataBaseHelper;

public class CheckDBManager {

    private static CheckDBManager instance;
    private Context context;
    private UserDataBaseHelper loginBaseHelper;
    private UserDataBaseHelper userDataBaseHelper;

    public static CheckDBManager getInstance(Context context){
        if (instance == null){
            synchronized (CheckDBManager.class){
                if (instance == null){
                    // Only the first caller's Context is kept; Contexts passed on later calls are
                    // ignored.
                    instance = new CheckDBManager(context);
                }
            }
        }
        return instance;
    }

    private CheckDBManager(Context context) {
        this.context = context;
        loginBaseHelper = new UserDataBaseHelper(context, "road7_sdk_internal_v1");
        // Built with the same name as loginBaseHelper, but kept as a separate object so user
        // queries never share a helper with login queries.
        userDataBaseHelper = new UserDataBaseHelper(context, "road7_sdk_internal_v1");
    }

    /*************************************查询相关***********************************/

    /**
     * 查询最后一次登陆信息
     * @param appId 游戏id
     * @return CheckLoginInfo
     */
    public CheckLoginInfo queryLastLogin(int appId){
        return CheckDBHelper.queryLastLogin(loginBaseHelper, appId);
    }

    /**
     * 查询用户信息
     * @param id 查询id
     * @return UserInfo
     */
    public UserInfo queryUser(int id){
        return CheckDBHelper.queryUser(userDataBaseHelper, id);
    }
}
