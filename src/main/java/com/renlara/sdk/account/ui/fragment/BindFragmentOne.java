/*
 * Runs the bind-phone form: the user types a phone number, asks for an SMS verification code, then
 * submits the code to bind the number to the signed-in account. The fetch-code button reports taps
 * through onClick, while the submit button and the clear icon go through the touch listener into
 * click. Both handlers pick the action from the Buttons tag that initView sets on each view. The
 * account owner is read from the shared SDK response when the fragment is built. A successful bind
 * sets the static account-change flags on AccountManagerFragmentActivity, then calls
 * clearTaskAndback.
 */
package com.renlara.sdk.account.ui.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.renlara.SDKFunctionHelper;
import com.renlara.framework.MelteviaFragmentActivity;
import com.renlara.framework.MelteviaTimer;
import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.interfaces.TimerCut;
import com.renlara.localbeans.UserInfo;
import com.renlara.manager.Response;
import com.renlara.sdk.account.helper.BindHelper;
import com.renlara.sdk.account.helper.GetValidateHelper;
import com.renlara.sdk.account.operator.GetValidateCode;
import com.renlara.sdk.account.ui.AccountManagerFragmentActivity;
import com.renlara.sdk.utils.CommonUtil;
import com.renlara.sdk.utils.ResourceUtil;
import com.renlara.widget.MelteviaFragment;
import com.renlara.widget.MelteviaInnerFragment;

public class BindFragmentOne extends MelteviaFragment {

	/**
	 * Tags stored on the clickable views, which the switches in onClick and click cast back to
	 * pick the action.
	 */
	private enum Buttons {
		LAYOUT_ACC_CLEAR,
		BTN_REGISTER,
		BTN_GET_VERIFY
	}
	
	private Button btn_register;
	private Button btn_get_verify;

	private EditText edt_account;
	private EditText edt_verify;
	
	private RelativeLayout layout_acc_clear;
	
	private UserInfo userInfo;

	public BindFragmentOne(MelteviaFragmentActivity activity, MelteviaInnerFragment innerFragment) {
		super(activity, innerFragment);
		// Taken once at construction, so a later sign-in change does not reach this form until a
		// new instance is created.
		userInfo = SDKFunctionHelper.getInstance().getResponse().getUserInfo();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater) {
		View view = inflater.inflate(
				ResourceUtil.getLayoutId(getContext(), "cg_fragment_bind_phone"),
				null);
		return view;
	}
	
	@Override
	public void onCreat(View view) {
		super.onCreat(view);
		initView(view);
	}
	
	@Override
	public void onRefresh() {
		super.onRefresh();
	}
	
	private void initView(View view) {
		
		layout_acc_clear = (RelativeLayout) view.findViewById(ResourceUtil.getId(this.getContext(), "layout_acc_clear"));
		layout_acc_clear.setTag(Buttons.LAYOUT_ACC_CLEAR);
		// Uses a touch listener rather than a click listener, so taps on this icon are handled in
		// click, not onClick.
		layout_acc_clear.setOnTouchListener(this);
		
		btn_register = (Button) view.findViewById(ResourceUtil.getId(this.getContext(), "btn_register"));
		btn_register.setTag(Buttons.BTN_REGISTER);
		btn_register.setOnTouchListener(this);
		
		btn_get_verify = (Button) view.findViewById(ResourceUtil.getId(this.getContext(), "btn_get_verify"));
		btn_get_verify.setTag(Buttons.BTN_GET_VERIFY);
		// Only this button uses setOnClickListener, which is why onClick has a single case.
		btn_get_verify.setOnClickListener(this);
		
		edt_account = (EditText) view.findViewById(ResourceUtil.getId(this.getContext(), "edt_account"));
		edt_account.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The clear icon shows only while the field has focus and holds non-blank text.
				// Otherwise it becomes GONE, whereas the text watcher and click hide it with
				// INVISIBLE.
				if (hasFocus && edt_account.getText().toString().trim().length() > 0) {
					layout_acc_clear.setVisibility(View.VISIBLE);
				} else {
					layout_acc_clear.setVisibility(View.GONE);
				}
			}
			
		});
		
		edt_account.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit. Clearing the field or typing only spaces hides the icon
				// again.
				if (edt_account.hasFocus() && s.toString().trim().length() > 0) {
					layout_acc_clear.setVisibility(View.VISIBLE);
				} else {
					layout_acc_clear.setVisibility(View.INVISIBLE);
				}
			}
		});
		
		edt_verify = (EditText) view.findViewById(ResourceUtil.getId(this.getContext(), "edt_verify"));
	}
	
	@Override
	public void onClick(View v) {
		// The tap is handled only when CommonUtil.isDoubleClick returns false. The Buttons cast
		// relies on the tag that initView set.
		if (!CommonUtil.isDoubleClick()) {
			switch ((Buttons) v.getTag()) {
			case BTN_GET_VERIFY:
				get_verify();
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Checks the trimmed number in order, first empty and then format, and shows a toast and stops
	 * at the first failure, so no request goes out for bad input.
	 */
	private void get_verify() {
		String phone = edt_account.getText().toString ().trim();
		if (TextUtils.isEmpty(phone)) {
			showToast(ResourceUtil.getString(this.getContext(), "txt_hint_phone"));
			return;
		}
		if (!CommonUtil.isMobileNum(phone)) {
			showToast(ResourceUtil.getString(this.getContext(), "phone_not_valid"));
			return;
		}
		// Asks for a phone-type code and passes the current account's user name along with the
		// number.
		GetValidateHelper.getInstance().getCode2(phone, GetValidateCode.Type.PHONE, 3, userInfo.getUserName(), new ParseResultCallBack() {

			@Override
			public void success(Response response) {
				showToast(ResourceUtil.getString(getContext(), "cg_txt_bind_sent_tip1"));
				// The countdown starts only after the server accepts the request, so a failed send
				// leaves the button label unchanged.
				MelteviaTimer.cutDownTimer(activity.getContext(), btn_get_verify, new TimerCut() {
					public void onCut(int time) {
						// A tick of -1 puts back the resource label. Any other value shows the
						// remaining seconds, so 60 becomes "60秒".
						if (time == -1) {
							btn_get_verify.setText(ResourceUtil.getString(getContext(), "txt_get_vifery"));
						} else {
							btn_get_verify.setText(time + "秒");
						}
					}

					@Override
					public void onFinish() {
						btn_get_verify.setText("获取验证码");
					}
				});
			}

			@Override
			public void fail(int code, String msg) {
				// The error message is looked up by code, so code 118 reads resource
				// "net_error_118".
				showToast(ResourceUtil.getString(activity.getContext(), "net_error_" + code));
			}
		});
	}

	/**
	 * Receives the views wired with setOnTouchListener in initView: the submit button and the
	 * clear icon.
	 */
	@Override
	protected void click(View v) {
		if (!CommonUtil.isDoubleClick()) {
			switch ((Buttons) v.getTag()) {
			case BTN_REGISTER:
				bind(edt_verify.getText().toString().trim());
				break;
			case LAYOUT_ACC_CLEAR:
				edt_account.setText("");
				// Hides the icon by hand as well as clearing the text, so it stays hidden even if
				// the field still has focus.
				layout_acc_clear.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
			}
		}
	}
	
	private void bind(String code) {
		// The empty and format checks run on the untrimmed field text, while the request below
		// sends the trimmed number.
		if (TextUtils.isEmpty(edt_account.getText().toString())) {
			showToast(ResourceUtil.getString(getContext(), "txt_hint_phone"));
			return;
		}
		if (!CommonUtil.isMobileNum(edt_account.getText().toString())) {
			showToast(ResourceUtil.getString(getContext(), "phone_not_valid"));
			return;
		}
		if (TextUtils.isEmpty(code)) {
			showToast(ResourceUtil.getString(getContext(), "txt_hint_verify"));
			return;
		}
		// Binds the number to the userInfo taken at construction, using the code the caller passed
		// in, which is already trimmed.
		BindHelper.getInstance().bind(userInfo, edt_account.getText().toString().trim(),
				code, new ParseResultCallBack() {

					@Override
					public void success(Response response) {
						showToast(ResourceUtil.getString(
								getContext(), "account_bind_success_phone"));
						// Both static flags are set before clearTaskAndback runs, so they are in
						// place by the time the screen is left.
						AccountManagerFragmentActivity.isAccountChange = true;
						AccountManagerFragmentActivity.accountChangeType = 1;
						clearTaskAndback(1);
					}

					@Override
					public void fail(int code, String msg) {
						BindFragmentOne.this.showToast(ResourceUtil.getString(
								BindFragmentOne.this.activity.getContext(), "net_error_" + code));
					}
				});
	}
}
