/*
 * Activity that shows a configured customer-service web page and hands the player's user and role
 * data to it. onCreate sets orientation and window flags. Then initParmas gathers the data that
 * createJson serializes once, initWebView loads the page and installs a client that calls callJs
 * on matching page loads, and setOnClick wires up the back and close buttons. Configuration values
 * come from MelteviaSDK.getData, and the player data from the shared WebViewHelper.
 */
package com.renlara.library;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.bean.CustomerServiceParam;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Customer-service page. After every load of a page on the service page's host it passes the
 * user and role data to the page's callJS function.
 */
public class WebViewActivity extends Activity {


	private boolean flag;
	private WebView webView;
	private CustomerServiceParam customerServiceParam;
	private ImageView back, close;
	private String mParams;
	private String jsonString;
	private String appId;
	private String language;

	public WebViewActivity() {
		this.flag = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.webview_library);
		// A splashDirection of "1" selects sensor portrait; a missing value or any other value,
		// such as "0", selects sensor landscape.
		String direction= MelteviaSDK.getData(this).getValue("splashDirection");
		if(direction == null) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}else if(direction.equals("1")){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		// From KitKat on, the status and navigation bars are made translucent.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		// initParmas must run first: createJson, called inside initWebView, reads the param
		// object, appId and language that it fills.
		initParmas();
		initWebView();
		setOnClick();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	private void setOnClick(){
		// Views are found by name through getIdentifier at run time, not through R constants.
		back = (ImageView) this.findViewById(getResources().getIdentifier("webview_back", "id", getPackageName()));
		close = (ImageView) this.findViewById(getResources().getIdentifier("webview_close", "id", getPackageName()));


		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back steps through the WebView's own history and closes the screen only when no
				// earlier page remains.
				if(webView.canGoBack()){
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

	private void initParmas(){
		customerServiceParam = WebViewHelper.getInstance(this).getCustomerServiceParam();
		appId = MelteviaSDK.getData(this).getValue("customAppId");
		// Falls back to app id "30000" when no customAppId is configured.
		if(appId == null){
			appId = "30000";
		}
		// Builds a tag from the default locale; for example "en" and "US" give "en-US", and a
		// locale with no country gives "en-".
		language = Locale.getDefault().getLanguage()+"-"+ Locale.getDefault().getCountry();
	}



	private void initWebView() {
		this.webView = (WebView) this.findViewById(getResources().getIdentifier("webview", "id", getPackageName()));
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setAllowFileAccess(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setDefaultTextEncodingName("utf-8");

		webSettings.setDomStorageEnabled(true);

		String url = MelteviaSDK.getData(this).getValue("customUrl");
		// With no customUrl nothing is loaded and no client is installed, so callJs never runs.
		if(url == null){
			Log.e("url","客服地址配置为空");
		}else {
			// The JSON is built once, just after the load starts. Each later callJs resends this
			// same snapshot, even if the shared param changes afterwards.
			webView.loadUrl(url);
			//json串
			jsonString = this.createJson();

			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					//重写此方法表明点击网页里面的链接还是在当前的webview里跳转。
					view.loadUrl(url);
					return true;
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// This fires for every finished page, including followed links; only pages on
					// the service page's own host receive the data again.
					if (TextUtils.equals(Uri.parse(url).getAuthority(), Uri.parse(MelteviaSDK.getData(WebViewActivity.this).getValue("customUrl")).getAuthority())) {
						// Authority is the host plus any port, so a finished page on the same host
						// with a different path matches, while the same host on another port does
						// not.
						callJs();
					}
				}
			});
		}

	}

	/**
	 * callJS therefore receives one string argument holding the JSON text, not an object, and must
	 * parse it itself.
	 */
	private void callJs() {
		// 以转义后的字符串字面量传入，防止参数内容破坏脚本
		mParams = "javascript:callJS(" + JSONObject.quote(jsonString) + ")";

		int version = Build.VERSION.SDK_INT;

		// Does nothing once onDestroy has set webView to null.
		if (webView != null) {
			// evaluateJavascript is available from KitKat, and its result is ignored; older
			// versions run the same javascript: URL through loadUrl.
			if (version >= Build.VERSION_CODES.KITKAT) {
				webView.evaluateJavascript(mParams, new ValueCallback<String>() {
					@Override
					public void onReceiveValue(String value) {

					}
				});
			}else {
				webView.loadUrl(mParams);
			}
		}
	}

	/**
	 * Expects WebViewHelper to hold a CustomerServiceParam with role params before this activity
	 * starts, because the getters below dereference both directly.
	 */
	private String createJson() {
		JSONObject jsonObject = new JSONObject();
		//userId
		String userId = customerServiceParam.getUserId();
		//roleId
		String roleId = customerServiceParam.getRoleParams().getRoleId();
		//roleName
		String roleName = customerServiceParam.getRoleParams().getRoleName();
		//level
		String level = String.valueOf(customerServiceParam.getRoleParams().getRoleLevel());
		//vipLevel
		String vipLevel = String.valueOf(customerServiceParam.getRoleParams().getVipLevel());
		String gameZoneId = customerServiceParam.getRoleParams().getServerId();

		try {
			// Null strings become "", so each key gets a string value; level and vipLevel go
			// through String.valueOf instead.
			jsonObject.put("appId", appId == null ? "" : appId);
			jsonObject.put("userId", userId == null ? "" : userId);
			jsonObject.put("roleId", roleId == null ? "" : roleId);
			jsonObject.put("roleName", roleName == null ? "" : roleName);
			jsonObject.put("level", level);
			jsonObject.put("vipLevel", vipLevel);
			jsonObject.put("gameZoneId", gameZoneId == null ? "" : gameZoneId);
			jsonObject.put("language", language == null ? "" : language);
		} catch (Exception e) {
			// On an exception, the keys put so far are still returned.
			e.printStackTrace();
		}
		return jsonObject.toString();
	}


	@Override
	protected void onDestroy() {
		if (webView != null) {
			// Blanks the page and clears history, then detaches the WebView from its parent before
			// destroy. Setting the field to null afterwards makes callJs skip.
			webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			webView.clearHistory();

			((ViewGroup) webView.getParent()).removeView(webView);
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key walks WebView history first; only when there is no history does the default
		// handling apply.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();// 返回上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
