/*
 * Shows a payment screen that hosts a goods-list fragment and runs a purchase once a product has
 * been chosen. A static field holds the screen in use so other code can reach it through
 * getInstance or createAndShow, and each close path in this class sets it back to null. sendPay
 * reads the channel and product selected on the pay platform singleton, copies currency, amount
 * and product name into one result bean, and hands the payment to PayHelper. Its callbacks then
 * either show a one- or two-button dialog or report straight to CallBackHelper, depending on the
 * channel code and the user's account state.
 */
package com.renlara.pay.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.renlara.SDKFunctionHelper;
import com.renlara.framework.AlertDialogActivity;
import com.renlara.framework.MelteviaFragmentActivity;
import com.renlara.helper.CallBackHelper;
import com.renlara.interfaces.DoubleBtnCallBack;
import com.renlara.interfaces.SingleBtnCallBack;
import com.renlara.localbeans.PayResultBean;
import com.renlara.pay.Road7PaySDKPlatform;
import com.renlara.pay.bean.PayChannelBean;
import com.renlara.pay.helper.PayHelper;
import com.renlara.pay.ui.fragment.PayGoodsListFragment;
import com.renlara.router.helper.PayCallAccountHelper;
import com.renlara.sdk.utils.LogUtils;
import com.renlara.sdk.utils.ResourceUtil;
import com.renlara.util.ConstantUtil;
import com.renlara.widget.MelteviaFragment;

public class PayGoodsListActivity extends MelteviaFragmentActivity {

	/**
	 * Shared handle to the current screen; cleared whenever this class dismisses the screen, so
	 * the next getInstance builds a fresh one.
	 */
	private static PayGoodsListActivity instance;
	private RelativeLayout layout_back, layout_close;
	/**
	 * Id passed to both createFragemnt and proceeFragment; it is the only id createFragemnt maps
	 * to a fragment.
	 */
	private final int FRAGMENT_GOODS_LIST = 8;
	private final String LAYOUT_BACK = "layout_back";
	private final String LAYOUT_CLOSE = "layout_close";
	/**
	 * Created once in the constructor and filled by sendPay, so a second sendPay on the same
	 * screen overwrites its fields before the next success report.
	 */
	private PayResultBean payResultBean;
	private PayChannelBean selectPayChannel;

	/**
	 * Used as view tags so click can switch on which header view was touched.
	 */
	private enum Buttons {
		LAYOUT_BACK, LAYOUT_CLOSE
	}

	public PayGoodsListActivity(Context context) {
		super(context);
		payResultBean = new PayResultBean();
	}

	/**
	 * Lazily creates the screen without showing it; while an instance exists, the Context passed
	 * on later calls is ignored.
	 */
	public static PayGoodsListActivity getInstance(Context context) {
		if (instance == null) {
			instance = new PayGoodsListActivity(context);
		}
		return instance;
	}

	/**
	 * Always builds and shows a new screen and replaces the shared handle with it, unlike
	 * getInstance, which reuses one.
	 */
	public static PayGoodsListActivity createAndShow(Context context) {
		PayGoodsListActivity payGoodsListActivity = new PayGoodsListActivity(context);
		instance = payGoodsListActivity;
		payGoodsListActivity.show();
		return payGoodsListActivity;
	}

	@Override
	protected void onCreate(View view) {
		super.onCreate(view);

		initView();

		// The goods-list fragment is created by id and then displayed under the same id.
		createFragemnt(FRAGMENT_GOODS_LIST);
		proceeFragment(FRAGMENT_GOODS_LIST);

	}

	@Override
	protected MelteviaFragment createFragemnt(int id) {
		// Stays null for any id other than FRAGMENT_GOODS_LIST.
		MelteviaFragment fragment = null;
		LogUtils.e(id + "==============");
		switch (id) {
		case FRAGMENT_GOODS_LIST:
			fragment = new PayGoodsListFragment(this);
			break;
		default:
			break;
		}
		return fragment;
	}

	@Override
	protected int fragmentLayout() {
		// Container view that fragments are placed into, resolved from its resource name at
		// runtime.
		return ResourceUtil.getId(
				context,
				"layout_fragment");
	}

	@Override
	protected int createView() {
		return ResourceUtil
				.getLayoutId(context, "cg_activity_pay_goodslist");
	}

	@Override
	protected void initView() {
		// Views are looked up by resource name, so the inflated layout must contain views named
		// layout_back and layout_close; otherwise the setTag calls below fail on null.
		layout_back = (RelativeLayout) findViewById(ResourceUtil.getId(
				context, LAYOUT_BACK));
		layout_close = (RelativeLayout) findViewById(ResourceUtil.getId(
				context, LAYOUT_CLOSE));
		layout_back.setTag(Buttons.LAYOUT_BACK);
		layout_close.setTag(Buttons.LAYOUT_CLOSE);
		// The activity itself receives the touches; click below tells the two views apart by the
		// tag set above.
		layout_back.setOnTouchListener(this);
		layout_close.setOnTouchListener(this);
	}

	@Override
	protected void click(View v) {
		// Both header views behave the same: close the screen and clear the shared handle.
		switch ((Buttons) v.getTag()) {
		case LAYOUT_BACK:
			dismiss();
			instance = null;
			break;
		case LAYOUT_CLOSE:
			dismiss();

			instance = null;
			break;
		}
	}

	/**
	 * Requires a channel and a selected product to be set on the platform singleton already. The
	 * amount string is parsed with Double.valueOf, so "4.99" becomes 4.99; a non-numeric amount
	 * throws NumberFormatException before payment starts.
	 */
	public void sendPay(String payInfo) {
		selectPayChannel = Road7PaySDKPlatform.getInstance()
				.getPayChannelBean();
		LogUtils.e("selectPayChannel = " + selectPayChannel.getName());
		payResultBean.setCurrency(selectPayChannel
				.getSelectedProduct().getCurrency());
		payResultBean.setMoney(Double
				.valueOf(selectPayChannel
						.getSelectedProduct()
						.getAmount()));
		// The product name, not a separate id, is stored as the product id.
		payResultBean.setProductId(selectPayChannel
				.getSelectedProduct().getProductName());
		
		// payInfo is passed to PayHelper unchanged, together with the selected channel.
		PayHelper.getInstance().startPay(getActivity(), payInfo, selectPayChannel, new PayHelper.HelperPayCallBack() {
			
			@Override
			public void paySuccess() {
				LogUtils.e("sendPay pay_success");
				// Channel "21" skips every dialog: success is reported and the screen closes at
				// once. Any other channel shows a dialog first.
				if(!selectPayChannel.getChannel().equals("21")){
					String title = PayGoodsListActivity.this.getContext().getString(
							ResourceUtil.getStringId(getContext(),
									"txt_buy_success"));
					// A visitor account whose bind state is not 1 gets the two-button prompt
					// instead, and the success report is deferred until that dialog is answered.
					if (SDKFunctionHelper.getInstance()
							.getResponse().getUserInfo()
							.getUserType() == ConstantUtil.USER_TYPE_VISTOR && SDKFunctionHelper.getInstance()
									.getResponse().getUserInfo().getBindState() != 1) {
						String description = PayGoodsListActivity.this.getContext().getString(
								ResourceUtil.getStringId(getContext(),
										"txt_tourist_update_tips"));
						showDoubleBtnDialog(title,
								description);
					} else {
						
						String description = PayGoodsListActivity.this.getContext().getString(
								ResourceUtil.getStringId(getContext(),
										"txt_buy_success_tip"));
						// true makes the confirm button also close this screen; success is
						// reported right away, without waiting for the user.
						showSingleBtnDialog(true, title,
								description);
						CallBackHelper
						.paySuccess(payResultBean);
					}

				} else {
					LogUtils.e("sendPay pay_success dismiss");
					CallBackHelper
							.paySuccess(payResultBean);
					dismiss();
					instance = null;

				}
			}

			@Override
			public void payFail(int code, String msg) {
				// For channels other than "21", the text comes from a string resource named after
				// the code, so code 500 looks up net_error_500. That text is shown and reported.
				// Channel "21" reports the raw msg without a dialog.
				if(!selectPayChannel.getChannel().equals("21")){
					String title = PayGoodsListActivity.this.getContext().getString(
							ResourceUtil.getStringId(getContext(),
									"txt_buy_fail"));
					String description = PayGoodsListActivity.this.getContext().getString(
							ResourceUtil.getStringId(getContext(),
									"net_error_" + code));
					
				LogUtils.e("========" + description);
				
				// false leaves the screen open after the user confirms.
				showSingleBtnDialog(false, title,
						description);
				CallBackHelper.payFail(description);
				} else {
					CallBackHelper.payFail(msg);
				}
			}
		});		
	}

	/**
	 * Posts to the UI thread so it can be called from the pay callbacks on any thread. isClose
	 * decides whether confirming also dismisses this screen.
	 */
	private void showSingleBtnDialog(final boolean isClose,
			final String title, final String description) {
		context
				.runOnUiThread(new Runnable() {

					@Override
					public void run() {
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
											instance = null;
										}
									}
								});
					}
				});
	}

	/**
	 * Prompt for unbound visitors. Both buttons close the screen and report the saved result as a
	 * success; confirm also opens the personal centre afterwards.
	 */
	private void showDoubleBtnDialog(final String title,
			final String description) {
		getActivity()
				.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String cancelBtnDes = PayGoodsListActivity.this.getContext()
								.getString(
										ResourceUtil
												.getStringId(getContext(),
														"txt_cancel"));
						String confirmBtnDes = PayGoodsListActivity.this.getContext()
								.getString(
										ResourceUtil
												.getStringId(getContext(),
														"txt_confirm"));
						AlertDialogActivity.createAndShow(title, description,
								cancelBtnDes, confirmBtnDes,
								new DoubleBtnCallBack() {
									@Override
									public void confirm() {
										dismiss();
										instance = null;
										CallBackHelper
												.paySuccess(payResultBean);
										PayCallAccountHelper
												.getInstance()
												.openPersonalCenter(
														context);
									}

									@Override
									public void cancel() {
										dismiss();
										instance = null;
										CallBackHelper
												.paySuccess(payResultBean);
									}

								});
					}
				});
	}

	/**
	 * The hosting Activity is the context field, used for runOnUiThread and passed to PayHelper.
	 */
	public Activity getActivity() {
		return this.context;
	}

	/**
	 * Null until sendPay has run on this screen.
	 */
	public PayChannelBean getSelectPayChannel(){
		return selectPayChannel;
	}
	
}
