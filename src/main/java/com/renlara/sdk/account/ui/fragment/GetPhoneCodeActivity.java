/*
 * Screen for the forgotten-password flow that checks identity with an SMS code sent for the given
 * account. The constructor stores the account and shows the phone number in the title. initView
 * binds the views and wires three buttons. Requesting a code calls ForgetPswManager.getVerifyCode
 * and, on success, starts a countdown on that same button. Confirming sends the trimmed code and
 * the account to checkVerifyCode and, on success, opens the password-reset screen. Closing returns
 * to the login screen.
 */
package com.renlara.sdk.account.ui.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlara.framework.MelteviaActivity;
import com.renlara.framework.MelteviaTimer;
import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.interfaces.TimerCut;
import com.renlara.manager.Response;
import com.renlara.sdk.account.manager.ForgetPswManager;
import com.renlara.sdk.account.ui.LoginTwoActivity;
import com.renlara.sdk.account.ui.ResetPwdActivity;
import com.renlara.sdk.utils.LogUtils;
import com.renlara.sdk.utils.ResourceUtil;

public class GetPhoneCodeActivity extends MelteviaActivity {

    /**
     * 忘记密码  通过手机验证码进行安全验证
     */

    private TextView forget_title;
    private RelativeLayout layout_close;
    private EditText edt_pic_code;
    private Button btn_pic_code_img,btn_confirm;
    /**
     * Set once in the constructor and passed to both manager calls, so the code is sent for and
     * checked against the same account.
     */
    private String account;


    public GetPhoneCodeActivity(Context context,String account,String tel) {
        super(context);
        this.account = account;
        forget_title.setText("通过"+tel+"进行安全验证");
    }

    @Override
    protected int createView() {
        // The layout id is resolved from its name at run time, so a layout named forget_get_code
        // must be present in the packaged resources.
        return ResourceUtil.getLayoutId(context,"forget_get_code");
    }

    @Override
    protected void onCreate(View view) {
        super.onCreate(view);
    }

    @Override
    protected void initView() {
        forget_title = (TextView) findViewById(ResourceUtil.getId(context, "forget_title"));
        layout_close = (RelativeLayout) findViewById(ResourceUtil.getId(context, "layout_close"));
        edt_pic_code = (EditText) findViewById(ResourceUtil.getId(context, "edt_pic_code"));
        btn_pic_code_img = (Button) findViewById(ResourceUtil.getId(context, "btn_pic_code_img"));
        btn_confirm = (Button) findViewById(ResourceUtil.getId(context, "btn_confirm"));
        // 获取短信验证码
        btn_pic_code_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ForgetPswManager.getInstance().getVerifyCode(new ParseResultCallBack() {
                    @Override
                    public void success(Response response) {
                        showToast(ResourceUtil.getString(context, "cg_txt_bind_sent_tip1"));
                        // The countdown runs on the request button itself: onCut writes the
                        // remaining seconds as its label, and onFinish puts back the request text.
                        MelteviaTimer.cutDownTimer(context, btn_pic_code_img, new TimerCut() {
                            @Override
                            public void onCut(int second) {
                                LogUtils.e("倒计时：" + second);
                                btn_pic_code_img.setText(second+"秒");
                            }

                            @Override
                            public void onFinish() {
                                btn_pic_code_img.setText("获取验证码");
                            }
                        });
                    }

                    @Override
                    public void fail(int code, String resultCode) {
                       // The message key is built from the failure code, so code 3 reads
                       // net_error_3, and each code needs a matching string.
                       showToast(ResourceUtil.getString(context,"net_error_"+code));
                    }
                },account);
            }
        });
        // 点击关闭，跳转到登录页面
        layout_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpToActivity(new LoginTwoActivity(getContext()));
            }
        });
        // 确定
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exactly empty string is rejected here; whitespace-only input passes this
                // check but is trimmed to empty before it is sent.
                if ((edt_pic_code.getText() != null) && !edt_pic_code.getText().toString().equals("")){
                    ForgetPswManager.getInstance().checkVerifyCode(new ParseResultCallBack() {
                        @Override
                        public void success(Response response) {
                            // The reset screen gets the user name taken from the response, plus
                            // the code as typed, without the trim applied when it was checked.
                            jumpToActivity(new ResetPwdActivity(getContext(),response.getUserInfo().getUserName(),edt_pic_code.getText().toString()));
                        }

                        @Override
                        public void fail(int code, String resultCode) {
                            // Any verification failure shows the same message, whatever code the
                            // manager reports.
                            showToast(ResourceUtil.getString(context,"txt_check_vifery_err"));
                        }
                    }, edt_pic_code.getText().toString().trim(),account);

                }else {
                    showToast(ResourceUtil.getString(context,"txt_code_empty"));
                }
            }
        });
    }
}
