/*
 * Offers a guest account a prompt to bind it to a full account. bindAccount reads the current user
 * from SDKFunctionHelper's shared response and shows a two-button warning dialog only when that
 * user has the visitor user type.
 */
package com.renlara.sdk.account.manager;

import android.app.Activity;

import com.renlara.SDKFunctionHelper;
import com.renlara.framework.AlertDialogActivity;
import com.renlara.interfaces.DoubleBtnCallBack;
import com.renlara.sdk.utils.ResourceUtil;
import com.renlara.util.ConstantUtil;

public class BindAccountManager {

    private Activity context;
    private static BindAccountManager instance;

    private BindAccountManager(Activity context) {
        this.context = context;
    }

    /**
     * The activity from the first call is kept; activities passed on later calls are ignored once
     * the instance exists.
     */
    public static BindAccountManager getInstance(Activity context) {
        if (instance == null) {
            instance = new BindAccountManager(context);
        }
        return instance;
    }

    public void bindAccount() {
        // A missing user info, as before any login, skips the prompt.
        if (SDKFunctionHelper.getInstance().getResponse().getUserInfo() != null) {
            if (SDKFunctionHelper.getInstance().getResponse().getUserInfo().getUserType() == ConstantUtil.USER_TYPE_VISTOR) {
                createDoubleDialog();
            }
        }
    }

    private void createDoubleDialog() {
        // All four texts are looked up by resource name through ResourceUtil, using the activity
        // kept by getInstance.
        String title = ResourceUtil.getString(context, "txt_warn");
        String msg = ResourceUtil.getString(context, "txt_desc_guest_bind");
        String cancelStr = ResourceUtil.getString(context, "txt_cancel");
        String submitStr = ResourceUtil.getString(context, "txt_confirm");
        AlertDialogActivity.createAndShow(title, msg, cancelStr, submitStr, new DoubleBtnCallBack() {
            @Override
            public void confirm() {
            }

            @Override
            public void cancel() {

            }
        });
    }
}
