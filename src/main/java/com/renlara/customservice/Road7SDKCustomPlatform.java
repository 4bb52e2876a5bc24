/*
 * Opens the customer-service web page for a game role. One lazily created instance keeps the first
 * Context it was given. callCustom stores the role in the shared WebViewHelper and then starts
 * WebViewActivity, which reads the role back.
 */
package com.renlara.customservice;

import android.content.Context;
import android.content.Intent;

import com.renlara.customservice.ui.WebViewActivity;
import com.renlara.customservice.util.WebViewHelper;
import com.renlara.gameEvent.bean.GameRoleBean;

public class Road7SDKCustomPlatform {

    private static Road7SDKCustomPlatform instance;

    private Context context;
    private Road7SDKCustomPlatform(Context context){
        this.context = context;
    }

    /**
     * Once the instance exists, later Context arguments are ignored, so every callCustom starts
     * the activity from the first Context.
     */
    public static Road7SDKCustomPlatform getInstance(Context context){
        if(instance == null){
            instance = new Road7SDKCustomPlatform(context);
        }
        return instance;
    }
    public void callCustom(GameRoleBean roleBean) {
        WebViewHelper webViewHelper = WebViewHelper.getInstance(context);
        webViewHelper.setRoleBean(roleBean);

        Intent intent = new Intent(this.context, WebViewActivity.class);
        context.startActivity(intent);
    }
}
