/*
 * Starts auto login for the SDK. Both entry points return early when the SDK is not initialised,
 * then ask for permission. In the callback they load the last login record for the configured app
 * id and the matching user into the shared Response. If a user name is present, the UI path opens
 * LoginProgressActivity with an auto-login flag and the silent path calls loginBy7Road, reporting
 * through CallBackHelper. Without one, the UI path opens the login screen and the silent path
 * reports failure.
 */
package com.renlara.sdk.account.helper;

import android.app.Activity;

import com.renlara.SDKFunctionHelper;
import com.renlara.helper.CallBackHelper;
import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.localbeans.NetParamsBean;
import com.renlara.localbeans.UserInfo;
import com.renlara.manager.Response;
import com.renlara.sdk.account.bean.LoginInfo;
import com.renlara.sdk.account.constant.Constant;
import com.renlara.sdk.account.db.LoginDBManager;
import com.renlara.sdk.account.db.UserDBManager;
import com.renlara.sdk.account.manager.LoginManager;
import com.renlara.sdk.account.ui.LoginProgressActivity;
import com.renlara.sdk.utils.LogUtils;
import com.renlara.sdk.utils.interfaces.AskPermissionCallBack;

public class AutoLoginHelper {
	private static AutoLoginHelper instance;

	public static AutoLoginHelper getInstance() {
		if (instance == null) {
			instance = new AutoLoginHelper();
		}
		return instance;
	}

	/**
	 * Read once, when the singleton is built, so every later read and write in this class goes to
	 * that same Response object.
	 */
	private Response response = SDKFunctionHelper.getInstance().getResponse();

	public void autoLogin(final Activity context) {
		if (!SDKFunctionHelper.getInstance().isInit()) {
			LogUtils.e("未初始化");
			return;
		}
		SDKFunctionHelper.getInstance().askPermission(context, new AskPermissionCallBack() {
			@Override
			public void result(boolean b) {
				// Set before the lookup on every callback; the permission result b is not
				// consulted, so the flow runs the same either way.
				Constant.USER_VISIT_REGISTER = 2;
				LoginInfo info = LoginDBManager.getInstance(context)
						.queryLastLogin(SDKFunctionHelper.getInstance().getConfigBean().getAppId());
				// If there is no last login or no stored user, response keeps whatever user it
				// already held, and that user can still drive the branch below.
				if (info != null) {
					LogUtils.e("loginfo != null");
					UserInfo userInfo = UserDBManager.getInstance(context)
							.queryUser(info.getUserId());
					if (userInfo != null) {
						response.setUserInfo(userInfo);
					}
				}
				// A user object alone is not enough; it must also carry a non-null user name.
				if (response.getUserInfo() != null
						&& response.getUserInfo().getUserName() != null) {
					NetParamsBean netParamsBean = new NetParamsBean();
					// The auto-login flag on the params bean is what marks this progress screen as
					// an auto login.
					netParamsBean.setAutoLogin(true);
					SDKFunctionHelper.getInstance().getResponse().setNetParamsBean(netParamsBean);
					LoginProgressActivity.createAndShow(context);
				} else {
					// With no usable user, the flow falls back to the full login screen.
					LoginManager.getInstance().createLogin(context);
				}
			}
		});
		LogUtils.e("已初始化初始化");
	}

	public void autoLogin(final Activity activity, boolean showUi) {
		// With showUi true, the one-argument overload does all the work.
		if (showUi) {
			autoLogin(activity);
		} else {
			if (!SDKFunctionHelper.getInstance().isInit()) {
				LogUtils.e("未初始化");
				return;
			}

			SDKFunctionHelper.getInstance().askPermission(activity, new AskPermissionCallBack() {
				@Override
				public void result(boolean b) {
					Constant.USER_VISIT_REGISTER = 2;
					// A null activity is reported as a failure here, since both database managers
					// need a Context.
					if (activity == null) {
						CallBackHelper.loginFail("auto login fail activity is null ");
					} else {
						LoginInfo info = LoginDBManager.getInstance(activity)
								.queryLastLogin(SDKFunctionHelper.getInstance().getConfigBean().getAppId());
						if (info != null) {
							LogUtils.e("loginfo != null");
							UserInfo userInfo = UserDBManager.getInstance(activity)
									.queryUser(info.getUserId());
							if (userInfo != null) {
								response.setUserInfo(userInfo);
							}
						}
						if (response.getUserInfo() != null
								&& response.getUserInfo().getUserName() != null) {
							// Unlike the UI path, this params bean is stored without the
							// auto-login flag.
							NetParamsBean netParamsBean = new NetParamsBean();
							SDKFunctionHelper.getInstance().getResponse().setNetParamsBean(netParamsBean);
							LoginManager.getInstance().loginBy7Road(new ParseResultCallBack() {
								@Override
								public void success(Response response) {
									// The login state is set before the success callback runs, so
									// listeners already see the user as logged in.
									SDKFunctionHelper.getInstance().setLogin(true);
									CallBackHelper.loginSuccess(response.getToken(), response.getUserInfo());
								}

								@Override
								public void fail(int code, String msg) {
									// A failure clears the login state and passes the server
									// message through as it is.
									SDKFunctionHelper.getInstance().setLogin(false);
									CallBackHelper.loginFail(msg);
								}
							});
						} else {
							// Reached when no stored user with a user name could be found; no
							// network call is made.
							CallBackHelper.loginFail("auto login fail");
						}
					}
				}
			});
			LogUtils.e("已初始化初始化");
		}
	}
}
