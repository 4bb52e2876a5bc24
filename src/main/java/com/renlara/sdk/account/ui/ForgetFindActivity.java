/*
 * First step of password recovery: the typed account is sent to the server to look up its bound
 * phone, and on success the flow moves to GetPhoneCodeActivity with the account and that phone.
 * The close and next views are told apart only by the Buttons tag set in initView and read back in
 * click, so every view given this touch listener needs such a tag. The account is handed over on
 * the shared Response of SDKFunctionHelper, not as an argument, so it has to be set there before
 * getBindPhoneOrEmail is called.
 */
package com.renlara.sdk.account.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.renlara.SDKFunctionHelper;
import com.renlara.framework.MelteviaActivity;
import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.localbeans.NetParamsBean;
import com.renlara.manager.Response;
import com.renlara.sdk.account.manager.ForgetPswManager;
import com.renlara.sdk.account.ui.fragment.GetPhoneCodeActivity;
import com.renlara.sdk.utils.CommonUtil;
import com.renlara.sdk.utils.ResourceUtil;

/**
 * 忘记密码第一步：输入账号，查询绑定的手机号
 */
public class ForgetFindActivity extends MelteviaActivity {

    private RelativeLayout layout_close;

    private EditText edt_account;

    private Button btn_next;

    /**
     * Tags that click switches on to tell the two touch targets apart.
     */
    private enum Buttons {
        LAYOUT_CLOSE, BTN_NEXT
    }

    public ForgetFindActivity(Context context) {
        super(context);
    }

    @Override
    protected int createView() {
        return ResourceUtil.getLayoutId(context, "cg_activity_forget_find");
    }

    @Override
    protected void initView() {
        layout_close = (RelativeLayout) findViewById(ResourceUtil.getId(context, "layout_close"));
        layout_close.setTag(Buttons.LAYOUT_CLOSE);
        layout_close.setOnTouchListener(this);
        edt_account = (EditText) findViewById(ResourceUtil.getId(context, "edt_account"));
        btn_next = (Button) findViewById(ResourceUtil.getId(context, "btn_next"));
        btn_next.setTag(Buttons.BTN_NEXT);
        btn_next.setOnTouchListener(this);
    }

    @Override
    protected void click(View v) {
        // A second tap within the guard's interval is dropped, so one tap cannot start two lookups
        // or two screen jumps.
        if (!CommonUtil.isDoubleClick()) {
            switch ((Buttons) v.getTag()) {
                case LAYOUT_CLOSE:
                    jumpToActivity(new LoginTwoActivity(context));
                    break;
                case BTN_NEXT:
                    findPhone();
                    break;
            }
        }
    }

    private void findPhone() {
        // Trimmed so an input of only spaces counts as empty and is stopped by the check below.
        final String account = edt_account.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            showToast(ResourceUtil.getString(context, "txt_input_account"));
            return;
        }
        // GetBindPhoneOrEmail 从 exInfo 取账号
        NetParamsBean netParamsBean = new NetParamsBean();
        netParamsBean.setExInfo(account);
        // The bean is placed on the shared Response before the request is made, since that is
        // where the request reads the account from.
        SDKFunctionHelper.getInstance().getResponse().setNetParamsBean(netParamsBean);
        ForgetPswManager.getInstance().getBindPhoneOrEmail(null, new ParseResultCallBack() {
            @Override
            public void success(Response response) {
                // The account is the final local captured at tap time, so the next screen gets
                // exactly what was looked up; the phone comes from the user info of the reply.
                jumpToActivity(new GetPhoneCodeActivity(context, account, response.getUserInfo().getTelephone()));
            }

            @Override
            public void fail(int code, String msg) {
                // The message is found by a resource name built from the code, so code 5 shows the
                // string named net_error_5; a code without such a string has no id to show.
                showToast(ResourceUtil.getString(context, "net_error_" + code));
            }
        });
    }
}
