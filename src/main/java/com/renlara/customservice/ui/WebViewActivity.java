/*
 * Shows the customer-service page in a WebView and hands the current player and role to that page.
 * onCreate sets the orientation from the SDK config, collects the app id, locale, login state and
 * role, and then loads the configured service URL. When a page on that URL's host finishes
 * loading, the collected data goes as one JSON string to the page's callJS function. Back steps
 * through the page history before the screen closes, and onDestroy tears the WebView down.
 */
package com.renlara.customservice.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlara.SDKFunctionHelper;
import com.renlara.customservice.R;
import com.renlara.customservice.util.WebViewHelper;
import com.renlara.gameEvent.bean.GameRoleBean;
import com.renlara.localbeans.UserInfo;
import com.renlara.sdk.utils.LogUtils;

import java.util.Locale;

import org.json.JSONObject;

public class WebViewActivity extends Activity {
    WebView webView;
    ImageView back;
    ImageView close;
    /**
     * Holds the last javascript: URL that callJs built.
     */
    String mParams;
    /**
     * Set once in onCreate from isLogin; it decides whether createJson fills in the player and
     * role fields or leaves them empty.
     */
    boolean loggedIn = false;
    String appId;
    String userId;
    GameRoleBean roleBean;
    String language;
    String jsonString;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.webview);

        // A value of "1" asks for sensor portrait; null or any other value falls back to sensor
        // landscape.
        String screenOrientation = SDKFunctionHelper.getInstance().getConfigBean().getScreenOrientation();
        if(screenOrientation == null){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }else{
            if(screenOrientation.equals("1")){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }else{
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }



        // Translucent status and navigation bars are requested only on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // initParmas and isLogin must run before initWebView, because createJson reads roleBean,
        // appId, language, loggedIn and userId.
        initParmas();
        loggedIn = isLogin();
        initWebView();
        setOnClick();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    private void setOnClick(){
        // View ids are looked up by resource name in this app's package at runtime.
        TextView title = (TextView)findViewById(getResources().getIdentifier("txt_title", "id", getPackageName()));
        title.setText("客服中心");
        back = (ImageView)findViewById(getResources().getIdentifier("img_back", "id", getPackageName()));
        close = (ImageView)findViewById(getResources().getIdentifier("img_close", "id", getPackageName()));
        // The header back button steps back in page history while there is any, and otherwise
        // closes the screen; the close button always closes it.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()){
                    webView.goBack();
                }else {
                    finish();
                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private boolean isLogin(){
        // Any non-null user info counts as logged in and records its user id as text; without it,
        // userId stays null.
        UserInfo userInfo = SDKFunctionHelper.getInstance().getResponse().getUserInfo();
        if(userInfo == null){
            return false;
        }
        userId = String.valueOf(userInfo.getUserId());
        return true;
    }
    private void initParmas(){
        WebViewHelper webViewHelper = WebViewHelper.getInstance(this);
        // A holder left without a role (process restarted, or no role given) counts as an empty role.
        roleBean = webViewHelper.getRoleBean() == null ? new GameRoleBean() : webViewHelper.getRoleBean();
        appId = String.valueOf(SDKFunctionHelper.getInstance().getConfigBean().getAppId());
        // For example, a default locale of English in the United States gives "en-US".
        language = Locale.getDefault().getLanguage() + "-"+ Locale.getDefault().getCountry();
    }

    private void initWebView(){
        webView = (WebView)findViewById(getResources().getIdentifier("webview", "id", getPackageName()));
        WebSettings mSettings = webView.getSettings();
        // JavaScript must be on for callJs to reach the page's callJS function.
        mSettings.setJavaScriptEnabled(true);
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mSettings.setUseWideViewPort(true);
        mSettings.setLoadWithOverviewMode(true);
        mSettings.setSupportZoom(true);
        mSettings.setBuiltInZoomControls(true);
        mSettings.setDisplayZoomControls(false);
        mSettings.setAllowFileAccess(true);
        mSettings.setLoadsImagesAutomatically(true);
        mSettings.setDefaultTextEncodingName("utf-8");
        mSettings.setDomStorageEnabled(true);
        // Without a login config, nothing is loaded and only a log line records it.
        if(SDKFunctionHelper.getInstance().getLoginConfig() != null){
            LogUtils.e(SDKFunctionHelper.getInstance().getLoginConfig().getCs_url());
            webView.loadUrl(SDKFunctionHelper.getInstance().getLoginConfig().getCs_url());
        }else{
            LogUtils.e("cs_url is null");
        }
        // Built once; every later callJs sends this same string.
        jsonString = createJson();
        webView.setWebViewClient(new WebViewClient(){

            // Every navigation is loaded inside this same WebView instead of being handed to
            // another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after each finished load, including pages reached through links; callJS is
                // sent again only to pages on the service page's own host.
                if (TextUtils.equals(Uri.parse(url).getAuthority(), Uri.parse(SDKFunctionHelper.getInstance().getLoginConfig().getCs_url()).getAuthority())) {
                    callJs();
                }
            }


        });
    }

    private void callJs(){

        // Escape for embedding inside a single-quoted JavaScript string literal
        String escapedJson = jsonString.replace("\\", "\\\\").replace("'", "\\'");
        // Backslashes are escaped before quotes so that the backslashes added for quotes are not
        // doubled again. For example, a name O'Neil arrives as
        // callJS('{"roleName":"O\'Neil",...}').
        mParams = "javascript:callJS('" + escapedJson + "')";
        int sdkInt = Build.VERSION.SDK_INT;
        // After onDestroy the field is null, so a late call does nothing.
        if (webView == null) {
            return;
        }
        // On API 19 and above the script is evaluated and its result ignored; older versions run
        // it by loading it as a javascript: URL.
        if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            LogUtils.e(mParams);
            webView.evaluateJavascript(mParams, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        } else {
            webView.loadUrl(mParams);
        }
    }

    /**
     * Always writes the same eight keys, so the page sees one shape of object. Logged in, they
     * hold the collected values, with null strings sent as ""; logged out, only appId is filled.
     */
    private String createJson(){
        JSONObject json = new JSONObject();
        String roleId = roleBean.getRoleId();
        String roleName = roleBean.getRoleName();
        String level = String.valueOf(roleBean.getLevel());
        // A missing VIP level is sent as "0".
        String vipLevel = roleBean.getVipLevel()==null?"0":String.valueOf(roleBean.getVipLevel());
        String gameZoneId = roleBean.getGameZoneId();

        if(loggedIn){
            // Missing role fields are only logged; they are still sent, as empty strings.
            if(roleId == null || roleName == null || gameZoneId == null){
                LogUtils.e("参数不齐全");
            }
            try {
                json.put("appId", appId == null ?"":appId);
                json.put("userId", userId == null ?"":userId);
                json.put("roleId", roleId == null ?"":roleId);
                json.put("roleName", roleName == null ?"":roleName);
                json.put("level", level);
                json.put("vipLevel", vipLevel);
                json.put("gameZoneId", gameZoneId == null ?"":gameZoneId);
                json.put("language", language == null ?"":language);
            }  catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            // Even language is blanked here, so a logged-out page gets no locale.
            try {
                json.put("appId", appId == null ?"":appId);
                json.put("userId", "");
                json.put("roleId", "");
                json.put("roleName", "");
                json.put("level", "");
                json.put("vipLevel", "");
                json.put("gameZoneId", "");
                json.put("language", "");
            }  catch (Exception e) {
                e.printStackTrace();
            }
        }
        return json.toString();
    }
    @Override
    protected void onDestroy() {
        // Detach the WebView from its parent before destroying it
        LogUtils.e("webView onDestroy");
        // The WebView is emptied, its history cleared and it is removed from its parent before
        // destroy. Setting the field to null then stops callJs and the key handler from reaching
        // it.
        if (webView != null){
            ViewParent parent = webView.getParent();
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) parent).removeView(webView);
            webView.destroy();
            webView = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The hardware back key matches the header button: it steps back in page history first and
        // otherwise falls through to the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()){
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
