/*
 * Shows the current user's third-party account bindings in a list and can bind one more. On each
 * refresh it resets the title and sends a QueryBindThirdParty request for the shared user; on
 * success it rebuilds the list from LoginManager's bind entries, and on failure it offers a retry
 * dialog. bind copies the shared user id into the new third-party UserInfo and sends it through
 * BindThirdPartyHelper. A successful bind marks the row as bound and sets the activity's
 * account-changed flag.
 */
package com.renlara.sdk.account.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.renlara.SDKFunctionHelper;
import com.renlara.framework.AlertDialogActivity;
import com.renlara.framework.MelteviaFragmentActivity;
import com.renlara.helper.CallBackHelper;
import com.renlara.interfaces.DoubleBtnCallBack;
import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.localbeans.NetParamsBean;
import com.renlara.localbeans.UserInfo;
import com.renlara.manager.Response;
import com.renlara.sdk.account.bean.BindMsgBean;
import com.renlara.sdk.account.helper.BindThirdPartyHelper;
import com.renlara.sdk.account.manager.LoginManager;
import com.renlara.sdk.account.operator.QueryBindThirdParty;
import com.renlara.sdk.account.ui.AccountManagerFragmentActivity;
import com.renlara.sdk.account.ui.adapter.BindListAdapter;
import com.renlara.sdk.utils.ResourceUtil;
import com.renlara.widget.MelteviaFragment;

import java.util.List;

public class BindAccountFragment2 extends MelteviaFragment {

	private ListView lv_bind;

	private BindListAdapter bindListAdapter;

	/**
	 * Replaced as a whole on every successful query, so rows changed in place by refreshMessage
	 * last only until the next refresh.
	 */
	private List<BindMsgBean> bindMsgBeanList;

	public BindAccountFragment2(MelteviaFragmentActivity activity) {
		super(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater) {
		View view = inflater.inflate(
				ResourceUtil.getLayoutId(getContext(), "cg_activity_bind2"),
				null);
		return view;
	}

	@Override
	public void onCreat(View view) {
		super.onCreat(view);
		initView(view);
		changeTitle();
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		changeTitle();
		query();
	}

	private void initView(View view) {
		// Must run in onCreat before any query result comes back, because refreshBindInfo sets the
		// adapter on this ListView.
		lv_bind = (ListView) view.findViewById(ResourceUtil.getId(getContext(), "lv_bind"));
	}

	/**
	 * Needs bindListAdapter, so it works only after at least one query has succeeded. The redraw
	 * shows the new state only if bindMsgBean is one of the rows the adapter holds.
	 */
	private void refreshMessage(BindMsgBean bindMsgBean, Response response) {
		AccountManagerFragmentActivity.isAccountChange = true;
		bindMsgBean.setBind(1);
		bindListAdapter.notifyDataSetChanged();
		// a first login through the third-party bind counts as a registration
		if (response != null && response.getNetParamsBean() != null && response.getNetParamsBean().isFirstLogin()
				&& response.getUserInfo() != null) {
			// The user id is prefixed with an empty string to turn it into the String that
			// registerSuccess takes.
			CallBackHelper.registerSuccess("" + response.getUserInfo().getUserId());
		}
	}

	private void bind(final BindMsgBean bindMsgBean, UserInfo userInfo, NetParamsBean netParamsBean) {
		// Stores the caller's request parameters on the shared Response before the request goes
		// out, overwriting whatever an earlier call left there.
		SDKFunctionHelper.getInstance().getResponse().setNetParamsBean(netParamsBean);
		// Gives the third-party identity the id of the account already signed in, so the server
		// attaches it to that account.
		userInfo.setUserId(SDKFunctionHelper.getInstance().getResponse().getUserInfo().getUserId());
		BindThirdPartyHelper.getInstance().bind(userInfo, new ParseResultCallBack() {
			@Override
			public void success(Response response) {
				refreshMessage(bindMsgBean, response);
			}

			@Override
			public void fail(int code, String msg) {
				// Every failure shows the same fixed message, whatever code and msg the callback
				// receives.
				Toast.makeText(getContext(),
						ResourceUtil.getString(getContext(), "net_error_118"), Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void toRoad() {
		proceeFragment(7);
	}

	/**
	 * Always reads the user from the shared SDK response, so it queries whoever is signed in at
	 * the time of the call.
	 */
	private void query() {
		QueryBindThirdParty queryBindThirdParty = new QueryBindThirdParty(
				SDKFunctionHelper.getInstance().getResponse().getUserInfo());
		queryBindThirdParty.setCallBack(new ParseResultCallBack() {
			@Override
			public void success(Response response) {
				// The response is ignored; the list comes from LoginManager, which the query is
				// expected to have filled before this callback runs.
				refreshBindInfo();
			}

			@Override
			public void fail(int code, String msg) {
				showFailDialog(code);
			}
		});
		queryBindThirdParty.netWork();
	}
	
	private void showFailDialog(int code) {
		// The message key is built from the error code, so code 118 reads resource
		// "net_error_118", followed by the try-again text on a new line.
		String desc = ResourceUtil.getString(getContext(), "net_error_" + code) + "\r\n" + ResourceUtil.getString(getContext(), "txt_try_again");
		String title = ResourceUtil.getString(getContext(), "txt_warn");
		String confirm = ResourceUtil.getString(getContext(), "txt_confirm");
		String cancel = ResourceUtil.getString(getContext(), "txt_cancel");
		AlertDialogActivity.createAndShow(title, desc, cancel, confirm, new DoubleBtnCallBack() {
			@Override
			public void confirm() {
				// A retry calls query again, so repeated failures keep reopening this dialog until
				// the user cancels.
				query();
			}

			@Override
			public void cancel() {

			}
		});
	}

	private void refreshBindInfo() {
		bindMsgBeanList = LoginManager.getInstance().getBindMsgBeans();
		// A new adapter is built each time rather than updating the old one, so bindListAdapter
		// always points at the latest list.
		bindListAdapter = new BindListAdapter(bindMsgBeanList, activity.getContext());
		lv_bind.setAdapter(bindListAdapter);
	}

	private void changeTitle() {
		// The cast throws ClassCastException if this fragment is hosted by any activity other than
		// AccountManagerFragmentActivity.
		AccountManagerFragmentActivity fragmentActivity = (AccountManagerFragmentActivity) activity;
		fragmentActivity.changeTitleName(getContext().getString(
				ResourceUtil.getStringId(getContext(), "cg_txt_bind")));
	}

}
