/*
 * Hosts a web page that completes a card payment. initView configures the WebView and then calls
 * onRefresh, which asks PayHelper to place an order; on success the order id is saved in the local
 * web-order store and the returned payment URL is loaded. Every navigation from the page is
 * intercepted. sms: links go to the system after a permission request, named pages close this
 * screen and the pay screen, and a pay_success page has its query parsed into a success callback;
 * any other URL loads in place. The close button and the back and go-pay pages call initPay on the
 * platform before closing.
 */
package com.renlara.pay.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.renlara.SDKFunctionHelper;
import com.renlara.framework.AlertDialogActivity;
import com.renlara.framework.MelteviaActivity;
import com.renlara.helper.CallBackHelper;
import com.renlara.interfaces.SingleBtnCallBack;
import com.renlara.localbeans.NetParamsBean;
import com.renlara.localbeans.PayResultBean;
import com.renlara.pay.Road7PaySDKPlatform;
import com.renlara.pay.bean.PayChannelBean;
import com.renlara.pay.db.WebOrderManager;
import com.renlara.pay.helper.GetPayActivityHelper;
import com.renlara.pay.helper.PayHelper;
import com.renlara.sdk.utils.LogUtils;
import com.renlara.sdk.utils.ResourceUtil;
import com.renlara.sdk.utils.interfaces.AskPermissionCallBack;
import com.renlara.util.PermissionUtils;

public class PayWebActivity extends MelteviaActivity {

	private WebView web_card;
	private RelativeLayout cg_failLoad_rl, layout_progress, close;
	/**
	 * Set from the pay_success URL in getPointParmas.
	 */
	private String transactionId;
	/**
	 * Resource names of the load-failure and progress overlays.
	 */
	private final String CG_FAILLOAD_RL = "cg_failLoad_rl_pay_web";
	private final String LAYOUT_PROGRESS = "layout_progress_pay_web";

	public PayWebActivity(Context context) {
		super(context);
	}

	public static PayWebActivity createAndShow(Context context) {
		PayWebActivity payWebActivity = new PayWebActivity(context);
		payWebActivity.show();
		return payWebActivity;
	}

	@Override
	protected void onCreate(View view) {
		super.onCreate(view);

	}

	@Override
	protected int createView() {
		return ResourceUtil.getLayoutId(context, "cg_pay_web_activity");
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void initView() {
		// Views are found by resource name; the layout must hold pay_webview, both overlays and
		// layout_close.
		web_card = (WebView) findViewById(ResourceUtil.getId(context,
				"pay_webview"));
		cg_failLoad_rl = (RelativeLayout) findViewById(ResourceUtil.getId(getContext(),
				CG_FAILLOAD_RL));
		layout_progress = (RelativeLayout) findViewById(ResourceUtil.getId(getContext(),
				LAYOUT_PROGRESS));
		close = (RelativeLayout) findViewById(ResourceUtil.getId(context,
				"layout_close"));
		// Calls the platform's initPay, closes this screen, then closes the pay screen that
		// GetPayActivityHelper returns.
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkOrder();
				dismiss();
				GetPayActivityHelper.getInstance(context).getPayActivity().dismiss();
			}
		});

		WebSettings webSettings = web_card.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Wide viewport with overview mode fits the page to the screen width; pinch zoom is
		// allowed while the on-screen zoom buttons stay hidden.
		web_card.getSettings().setUseWideViewPort(true);
		web_card.getSettings().setLoadWithOverviewMode(true);
		web_card.getSettings().setBuiltInZoomControls(true);
		web_card.getSettings().setSupportZoom(true);
		web_card.getSettings().setBuiltInZoomControls(true);
		web_card.getSettings().setDisplayZoomControls(false);
		web_card.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		web_card.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(final WebView view,
					final String url) {
				LogUtils.e("payCardWebFragment url = " + url);
				// sms: links are sent to the system as an ACTION_VIEW intent after SEND_SMS is
				// requested. The intent is started whatever the permission result, and the WebView
				// is reloaded afterwards.
				if (url.startsWith("sms:")) {

					PermissionUtils.getInstance().requestPermission(
							getContext(), Manifest.permission.SEND_SMS,
							new AskPermissionCallBack() {
								@Override
								public void result(boolean result) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                                Uri.parse(url));
										getContext().startActivity(intent);
										view.reload();
								}
							});

				} else {
					String[] spUrl = url.split("/");
					String suffixUrl = spUrl[spUrl.length - 1];
					if (suffixUrl.equals("pocket_back.html")) {
						checkOrder();
						dismiss();
						GetPayActivityHelper.getInstance(getContext()).getPayActivity().dismiss();
					} else if (suffixUrl.equals("pocket_goPay.html")) {
						checkOrder();
						dismiss();
						GetPayActivityHelper.getInstance(getContext()).getPayActivity().dismiss();
					} else if (suffixUrl.equals("pocket_bindAccount.html")) {
						String title = getContext().getString(
								ResourceUtil.getStringId(getContext(),
										"txt_buy_success"));
						String description = getContext().getString(
								ResourceUtil.getStringId(getContext(),
										"txt_buy_success_tip"));
						showSingleBtnDialog(true, title, description);
					} else if (suffixUrl.contains("pay_success.html")) {
						getPointParmas(url);
					} else {
						// Any other URL loads in this WebView with the progress overlay shown
						// until onPageFinished hides it.
						layout_progress.setVisibility(View.VISIBLE);
						view.loadUrl(url);
					}
				}
				// Returning true stops the WebView from navigating by itself; every URL goes
				// through the branches above.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				layout_progress.setVisibility(View.GONE);
			}
		});
		web_card.setWebChromeClient(new WebChromeClient());
		onRefresh();
	}

	/**
	 * Calls initPay on the platform with this screen's context; runs before each manual close.
	 */
	private void checkOrder() {
		Road7PaySDKPlatform.getInstance().initPay(context);
	}

	/**
	 * Expects at least five query params in a fixed order: transaction id, currency, game order
	 * id, money, product id, as in ?t=A1&c=USD&g=G9&m=4.99&p=P1. Each value is the text after the
	 * first '=', and param names are never checked. Fewer than five params throws
	 * ArrayIndexOutOfBoundsException; a non-numeric money throws NumberFormatException.
	 */
	private void getPointParmas(String url) {
		// [?] and [&] are regex character classes, so split treats ? and & as literal characters.
		String transactionIdstr = url.split("[?]")[1];
		String[] pointsParmas = transactionIdstr.split("[&]");
		transactionId = pointsParmas[0].substring(pointsParmas[0].indexOf("=") + 1);
		String currency = pointsParmas[1].substring(pointsParmas[1].indexOf("=") + 1);
		String gameOrderId = pointsParmas[2].substring(pointsParmas[2].indexOf("=") + 1);
		String money = pointsParmas[3].substring(pointsParmas[3].indexOf("=") + 1);
		String productId = pointsParmas[4].substring(pointsParmas[4].indexOf("=") + 1);
		// Writes the parsed values into the shared net params before reporting success.
		NetParamsBean netParamsBean = SDKFunctionHelper.getInstance().getResponse().getNetParamsBean();
		netParamsBean.setGameOrderId(transactionId);
		netParamsBean.setMoney(Double.valueOf(money));
		netParamsBean.setCurrency(currency);
		PayResultBean payResultBean = new PayResultBean();
		payResultBean.setProductId(productId);
		payResultBean.setGameOrderId(gameOrderId);
		payResultBean.setTransactionId(transactionId);
		CallBackHelper
				.paySuccess(payResultBean);
		// Removes the order from the local web-order store, pairing with insertOrUpdateWebOrder in
		// cardPayByWeb.
		WebOrderManager.getInstance(context).deleteOrder(transactionId);
		// The pay screen is closed before this one.
		GetPayActivityHelper.getInstance(getContext()).getPayActivity().dismiss();
		dismiss();
	}

	/**
	 * Unlike the goods-list version, this builds the dialog on the calling thread; isClose makes
	 * confirm dismiss this screen.
	 */
	private void showSingleBtnDialog(final boolean isClose,
									 final String title, final String description) {
		String btnDes = getContext()
				.getString(
						ResourceUtil
								.getStringId(getContext(),
										"txt_confirm"));
		AlertDialogActivity.createAndShow(title, description, btnDes,
				new SingleBtnCallBack() {
					@Override
					public void confirm() {
						if (isClose) {
							dismiss();
						}
					}
				});
	}

	/**
	 * 刷新重新加载
	 */
	public void onRefresh() {
		// Resets the overlays to the loading state, then calls makeOrder again through
		// cardPayByWeb.
		web_card.setVisibility(View.VISIBLE);
		cg_failLoad_rl.setVisibility(View.GONE);
		layout_progress.setVisibility(View.GONE);
		cardPayByWeb();
	}

	/**
	 * 发起支付下单，成功后加载返回的支付页面
	 */
	private void cardPayByWeb() {

		// Uses the channel currently selected on the platform singleton.
		PayChannelBean item = Road7PaySDKPlatform.getInstance()
				.getPayChannelBean();
		PayHelper.getInstance().makeOrder(item,
				new PayHelper.HelperPayCallBack() {
					@Override
					public void paySuccess() {
						// After makeOrder succeeds, the order id and payment URL are both read
						// from the shared net params.
						String transactionId = SDKFunctionHelper.getInstance()
								.getResponse().getNetParamsBean()
								.getGameOrderId();
						// Saved locally here; getPointParmas deletes it once the success page is
						// reached.
						WebOrderManager.getInstance(getContext())
								.insertOrUpdateWebOrder(transactionId);

						String paymentUrl = SDKFunctionHelper.getInstance()
								.getResponse().getNetParamsBean()
								.getPaymentUrl();
						cg_failLoad_rl.setVisibility(View.GONE);
						web_card.setVisibility(View.VISIBLE);
						web_card.loadUrl(paymentUrl);
						// Cookies are accepted app-wide through the CookieManager singleton, after
						// the load has already been started.
						CookieManager.getInstance().setAcceptCookie(true);
					}

					@Override
					public void payFail(int code, String msg) {
						// Every failure shows the load-failure overlay. Only code 201 also shows a
						// dialog with the net_error_201 text, and reports that text as a failure.
						cg_failLoad_rl.setVisibility(View.VISIBLE);
						web_card.setVisibility(View.GONE);
						if (code == 201) {
							String title = getContext().getString(
									ResourceUtil.getStringId(getContext(),
											"txt_buy_fail"));
							String description = getContext().getString(
									ResourceUtil.getStringId(getContext(),
											"net_error_" + code));
							showSingleBtnDialog(true, title, description);
							CallBackHelper.payFail(description);
						}
					}
				});

	}

}
