/*
 * Collects a real name and an ID card number, checks them locally, asks the user to confirm them
 * in a dialog, then submits them with VerifyIDCardHelper for the current user's account.
 * onCreateView inflates the layout, and onCreat wires the widgets through initView and then reads
 * the username from SDKFunctionHelper's response. The confirm button runs the checks in order and
 * shows the first failure in the tips area. A successful submission leaves through
 * clearTaskAndback(1) and sets static flags on AccountManagerFragmentActivity, while a failure
 * maps the server code to a toast or a dialog.
 */
package com.renlara.sdk.account.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlara.SDKFunctionHelper;
import com.renlara.framework.AlertDialogActivity;
import com.renlara.framework.MelteviaFragmentActivity;
import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.interfaces.SingleBtnCallBack;
import com.renlara.manager.Response;
import com.renlara.sdk.account.helper.VerifyIDCardHelper;
import com.renlara.sdk.account.ui.AccountManagerFragmentActivity;
import com.renlara.sdk.utils.CommonUtil;
import com.renlara.sdk.utils.IdcardUtil;
import com.renlara.sdk.utils.ResourceUtil;
import com.renlara.widget.MelteviaFragment;

public class VertifyFragment extends MelteviaFragment {

	 private Button confirm, cancel;
	 private ImageView alertImg;
	 private TextView alertText;
	 private EditText name, sfz;
	 /**
	  * Username sent with the ID data; it is filled in onCreat, not in initView.
	  */
	 private String account;
	
	public VertifyFragment(MelteviaFragmentActivity activity) {
		super(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater) {
		// The layout is found by name at run time through ResourceUtil and inflated with no
		// parent.
		View view = inflater.inflate(ResourceUtil.getLayoutId(getContext(),
				"vertify_fragment"), null);
		return view;
	}

	@Override
	public void onCreat(View view) {
		super.onCreat(view);
		initView(view);
		// Runs after initView. The click listeners read account only when clicked, so it is set
		// in time.
		account = SDKFunctionHelper.getInstance().getResponse().getUserInfo().getUserName();

	}


	protected void initView(View view) {
		changeTitle();
		alertImg = (ImageView) view.findViewById(ResourceUtil.getId(getContext(),
				"vertify_tips"));
		// The tip icon starts hidden and the text empty, so a fresh view shows no error.
		alertImg.setVisibility(View.GONE);
		alertText = (TextView) view.findViewById(ResourceUtil.getId(getContext(),
				"vertify_tips_contents"));
		alertText.setText("");
		cancel = (Button) view.findViewById(ResourceUtil.getId(getContext(),
				"vertify_cancel"));
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel leaves the same way a successful submission does.
				clearTaskAndback(1);
			}
		});
		name = (EditText) view.findViewById(ResourceUtil.getId(getContext(),
				"vertify_name"));
		sfz = (EditText) view.findViewById(ResourceUtil.getId(getContext(),
				"vertify_sfz"));
		confirm = (Button) view.findViewById(ResourceUtil.getId(getContext(),
				"vertify_confirm"));
		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checks run in this order: name empty, name legal, ID empty, ID valid. The
				// first failure shows the icon and its message and returns, so no dialog opens.
				// For example, an empty name with a valid ID shows only the empty-name message.
				if(name.getText() == null || TextUtils.isEmpty(name.getText())) {
					alertImg.setVisibility(View.VISIBLE);
					alertText.setText("真实姓名不能为空");
					return;
				}
				if(!CommonUtil.isLegalName(name.getText().toString())) {
					alertImg.setVisibility(View.VISIBLE);
					alertText.setText("姓名为两位及以上中文");
					return;
				}
				if(sfz.getText() == null || TextUtils.isEmpty(sfz.getText())) {
					alertImg.setVisibility(View.VISIBLE);
					alertText.setText("身份证不能为空");
					return;
				}
				if(!IdcardUtil.isIdcard(sfz.getText().toString())) {
					alertImg.setVisibility(View.VISIBLE);
					alertText.setText("身份证号不合法");
					return;
				}
				// Every check passed, so any error left from an earlier attempt is cleared.
				alertImg.setVisibility(View.GONE);
				alertText.setText("");

				// Let the user confirm the entered data before submitting

				AlertDialog.Builder normalDialog =
						new AlertDialog.Builder(getContext());
				// The dialog shows the raw text, but the submission below sends trimmed values.
				normalDialog.setMessage("身份证号: " + sfz.getText().toString() + "\n\n姓名：" + name.getText().toString());
				normalDialog.setPositiveButton("确认提交",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {


								// Submission happens only from the positive button, so closing the
								// dialog any other way sends nothing.
								VerifyIDCardHelper.getSingleton().verifyIDCard(account, sfz.getText().toString().trim(), name.getText().toString().trim(), new ParseResultCallBack() {
									@Override
									public void success(Response parsedObj) {
										Log.e("cys", "已经提交了");
										showToast(ResourceUtil.getString(getContext(), "verify_id_success"));
										clearTaskAndback(1);
										// These static flags are set after clearTaskAndback and
										// stay set for the host activity to read later.
										AccountManagerFragmentActivity.isAccountChange = true;
										AccountManagerFragmentActivity.accountChangeType = 0;

									}

									@Override
									public void fail(int code, String msg) {
										// Known codes add a fixed reason to the verify_id_fail
										// text. Code 126 instead opens a modal dialog whose
										// confirm callback does nothing.
										if(code == 502) {
											showToast(ResourceUtil.getString(getContext(), "verify_id_fail") + "API KEY 错误");
										}else if(code == 503 ) {
											showToast(ResourceUtil.getString(getContext(), "verify_id_fail")+ "MD5 校验错误");
										}
										else if(code == 105) {

											showToast(ResourceUtil.getString(getContext(), "verify_id_fail") + "用户不存在");
										}
										else if(code == 124) {

											showToast(ResourceUtil.getString(getContext(), "verify_id_fail") + "认证失败");
										}
										else if(code == 103) {
											showToast(ResourceUtil.getString(getContext(), "verify_id_fail") +"实名认证信息无效");
										}
										else if(code == 126) {
											AlertDialogActivity.createAndShow("提示", "此身份证已绑定账号，无法绑定其它账号", "确定", new SingleBtnCallBack() {
												@Override
												public void confirm() {

												}
											});
										}
										else {
											// Any other code adds the server's message.
											showToast(ResourceUtil.getString(getContext(), "verify_id_fail") + msg);
										}
									}
								});

							}
						});
				normalDialog.setNegativeButton("返回重填",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
				// The dialog can't be cancelled, so only its two buttons close it. The negative
				// button just closes it and leaves the fields filled for editing.
				normalDialog.setCancelable(false);
				normalDialog.show();



			}
		});
		
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		// The title is set again on every refresh as well as in initView.
		changeTitle();
	}

	private void changeTitle() {
		// The cast throws ClassCastException if the host activity is of any other type.
		AccountManagerFragmentActivity fragmentActivity = (AccountManagerFragmentActivity) activity;
		fragmentActivity.changeTitleName(getContext().getString(ResourceUtil.getStringId(
						getContext(), "txt_title_vertify")));
	}
}
