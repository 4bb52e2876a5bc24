/*
 * Lets the user set a new password for an account after the code step, using the account and code
 * passed to the constructor and showing the account. The confirm button checks the new password
 * and its repeat in a fixed order and shows one toast for the first problem. It then sends the
 * trimmed password, the code and the account through ForgetPswManager, and success opens
 * ResetPwdSuccessActivity. The close control returns to LoginTwoActivity.
 */
package com.renlara.sdk.account.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlara.framework.MelteviaActivity;
import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.manager.Response;
import com.renlara.sdk.account.manager.ForgetPswManager;
import com.renlara.sdk.utils.CommonUtil;
import com.renlara.sdk.utils.ResourceUtil;

public class ResetPwdActivity extends MelteviaActivity {

    private String account;
    private String code;
    private TextView accountTv;
    private RelativeLayout layout_close;
    private Button btn_confirm;
    private EditText edit_pwd, edit_pwd_again;

    /**
     * With this constructor, account and code stay null.
     */
    public ResetPwdActivity(Context context) {
        super(context);
    }

    /**
     * Keeps account and code for the changePwd call and shows the account in accountTv.
     */
    public ResetPwdActivity(Activity context,String account,String code) {
        super(context);
        this.account = account;
        this.code = code;
        accountTv.setText(account);
    }

    @Override
    protected void onCreate(View view) {
        super.onCreate(view);
    }

    @Override
    protected int createView() {
        // The layout is found by name, as are the view ids in initView.
        return ResourceUtil.getLayoutId(context, "forget_change_pwd");
    }

    @Override
    protected void initView() {
        accountTv = (TextView)findViewById(ResourceUtil.getId(context, "account"));
        layout_close = (RelativeLayout) findViewById(ResourceUtil.getId(context, "layout_close"));
        edit_pwd = (EditText) findViewById(ResourceUtil.getId(context, "edit_pwd"));
        edit_pwd_again = (EditText) findViewById(ResourceUtil.getId(context, "edit_pwd_again"));
        layout_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToActivity(new LoginTwoActivity(getContext()));
            }
        });
        btn_confirm = (Button) findViewById(ResourceUtil.getId(context, "btn_confirm"));
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: password empty, password format with 6 to 20
                // characters, repeat empty, mismatch. For example, "abc123" with the repeat
                // "abc124" passes the first three and stops on net_error_006.
                if(edit_pwd.getText() == null || edit_pwd.getText().toString().equals(""))
                    showToast(ResourceUtil.getString(context, "net_error_003"));
                else if(!CommonUtil.pwdFormat(edit_pwd.getText().toString()) ||
                        edit_pwd.getText().toString().length() > 20 ||
                        edit_pwd.getText().toString().length() < 6) {
                    showToast(ResourceUtil.getString(context, "net_error_005"));
                }
                else if(edit_pwd_again.getText() == null || edit_pwd_again.getText().toString().equals(""))
                    showToast(ResourceUtil.getString(context, "txt_input_new_psw_again"));
                else if(!edit_pwd.getText().toString().equals(edit_pwd_again.getText().toString())) {
                    showToast(ResourceUtil.getString(context, "net_error_006"));
                }
                else {
                    // The password is trimmed only when it is sent, while the checks above used
                    // the untrimmed text.
                    ForgetPswManager.getInstance().changePwd(new ParseResultCallBack() {
                        @Override
                        public void success(Response response) {
                            jumpToActivity(new ResetPwdSuccessActivity(getContext()));
                        }

                        @Override
                        public void fail(int code, String msg) {
                            // Every failure shows the same message, whatever code the server
                            // returns.
                            Toast.makeText(getContext(), ResourceUtil.getStringId(getContext(), "net_error_1008"), Toast.LENGTH_SHORT).show();
                        }
                    }, edit_pwd.getText().toString().trim(), code, account);
                }
            }
        });
    }
}
