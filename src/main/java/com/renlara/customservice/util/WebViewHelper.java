/*
 * Process-wide holder that carries the chosen game role from the caller that opens the
 * customer-service screen to that screen. One instance is created lazily with double-checked
 * locking on a volatile field. Only the first call's Context is kept.
 */
package com.renlara.customservice.util;

import android.content.Context;

import com.renlara.gameEvent.bean.GameRoleBean;

public class WebViewHelper {
    private static volatile WebViewHelper instance;
    private Context context;
    /**
     * Stays null until setRoleBean is called; readers treat null as an empty role.
     */
    private GameRoleBean roleBean;

    public GameRoleBean getRoleBean() {
        return roleBean;
    }

    public void setRoleBean(GameRoleBean roleBean) {
        this.roleBean = roleBean;
    }

    public static WebViewHelper getInstance(Context context){
        if(instance == null){
            synchronized (WebViewHelper.class){
                if(instance == null){
                    instance = new WebViewHelper(context);
                }
            }
        }
        return instance;
    }

    private WebViewHelper(Context context){
        this.context = context;


    }
}
