/*
 * Handles the second step of a password reset by phone. It shows the phone number it was given,
 * lets the user request an SMS verification code, and then submits that code with a new password.
 * initView looks up every view by resource name and attaches the click listeners that drive the
 * flow. The verify button asks ForgetPswManager for a code and starts a countdown on the button.
 * Confirm validates the inputs locally, checks the code, and only after that check succeeds calls
 * changePwd and moves on to LoginTwoActivity.
 */
package com.renlara.sdk.account.ui;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlara.framework.MelteviaActivity;
import com.renlara.framework.MelteviaTimer;
import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.interfaces.TimerCut;
import com.renlara.manager.Response;
import com.renlara.sdk.account.manager.ForgetPswManager;
import com.renlara.sdk.utils.LogUtils;
import com.renlara.sdk.utils.ResourceUtil;

public class ForgetFindNextActivity extends MelteviaActivity{

    private RelativeLayout close;

    private RelativeLayout back;

    private Button confirm;

    private Button showPwd;

    /**
     * True while the password is shown as plain text; it starts false and is flipped on every
     * click of showPwd.
     */
    private boolean showFlag = false;

    private Button getCode;//获取验证码

    private EditText code;//填入收到的验证码

    private EditText pwd;//新密码

    private TextView tel;//显示手机号

    /**
     * Assigned only by the two-argument constructor and passed to getVerifyCode, checkVerifyCode
     * and changePwd; with the one-argument constructor it stays null.
     */
    private String telephone;//手机号

    public ForgetFindNextActivity(Context context) {
        super(context);
    }

    public ForgetFindNextActivity(Context context,String telephone) {
        this(context);
        this.telephone = telephone;
        Log.e("cys tel",telephone);
        // Uses tel right after this(context), so tel must already be assigned by that call or this
        // line throws a NullPointerException.
        tel.setText("手机号 "+telephone);
    }

    @Override
    protected void onCreate( View contentView) {
        super.onCreate(contentView);
    }

    @Override
    protected int createView() {
        return ResourceUtil.getLayoutId(context,"cg_activity_forget_next");
    }

    @Override
    protected void initView() {
        close = (RelativeLayout) findViewById(ResourceUtil.getId(context, "layout_close"));

        // Hides the close control and shows back, so the header's only exit leads to
        // ForgetFindActivity.
        close.setVisibility(View.GONE);


        back = (RelativeLayout) findViewById(ResourceUtil.getId(context, "layout_back"));

        back.setVisibility(View.VISIBLE);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToActivity(new ForgetFindActivity(context));
            }
        });

        tel=(TextView) findViewById(ResourceUtil.getId(context,"txt_account_phone"));
        //获取验证码
        getCode= (Button) findViewById(ResourceUtil.getId(context,"btn_get_verify"));
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                   // Requests a code for telephone. On success it shows a toast and starts a
                   // countdown on getCode, where onCut writes the remaining seconds, for example
                   // 42 becomes "42秒", and onFinish restores the label.
                   ForgetPswManager.getInstance().getVerifyCode(new ParseResultCallBack() {
                       @Override
                       public void success(Response response) {
                           showToast(ResourceUtil.getString(context,"cg_txt_bind_sent_tip1"));

                           MelteviaTimer.cutDownTimer(context,getCode, new TimerCut() {
                               @Override
                               public void onCut(int time) {
                                   LogUtils.e("倒计时："+time);
                                   getCode.setText(time+"秒");
                               }

                               @Override
                               public void onFinish() {
                                   getCode.setText("获取验证码");
                               }
                           });

                       }

                       @Override
                       public void fail(int errorCode, String msg) {
                           // Looks up the failure text by building its resource name from the
                           // code, so errorCode 500 reads net_error_500.
                           showToast(ResourceUtil.getString(context,"net_error_"+errorCode));
                       }
                   },telephone);

            }
        });


        code=(EditText)findViewById(ResourceUtil.getId(context,"edt_verify_code"));
        pwd=(EditText)findViewById(ResourceUtil.getId(context,"edt_password_phone"));
        showPwd = (Button) findViewById(ResourceUtil.getId(context, "btn_show_pwd"));
        // Starts in the masked state so the button, the transformation method and showFlag all
        // agree before the first click.
        showPwd.setSelected(false);
        pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        showFlag = false;

        showPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Branches on the state before this click: if the text is currently visible it is
                // masked again, otherwise HideReturnsTransformationMethod shows it as plain text.
                if(showFlag)
                {
                    showPwd.setSelected(false);
                    pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                else
                {
                    showPwd.setSelected(true);
                    pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Places the cursor at the end of the text after the switch, and only when there
                // is text to select.
                if(pwd.getText().toString().length()>0)
                    pwd.setSelection(pwd.getText().length());
                // Flips the flag after the branch, so the next click takes the opposite path.
                showFlag = !showFlag;
            }
        });

        confirm = (Button) findViewById(ResourceUtil.getId(context, "btn_confirm"));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                                     // Checks in a fixed order and stops at the first failure:
                                     // empty code, then empty password, then a password length
                                     // outside 6 to 20. For example, 5 characters are rejected and
                                     // 20 are accepted. Length is counted before trimming,
                                     // although the trimmed values are what get sent.
                                     if(code.getText()==null||TextUtils.isEmpty(code.getText())){
                                       Toast.makeText(getContext(),ResourceUtil.getStringId(getContext(),"txt_code_empty"),Toast.LENGTH_SHORT).show();
                                     }else if(pwd.getText()==null||TextUtils.isEmpty(pwd.getText())){
                                       Toast.makeText(getContext(),ResourceUtil.getStringId(getContext(),"new_pwd_empty"),Toast.LENGTH_SHORT).show();
                                     }else if(pwd.getText().length()>20||pwd.getText().length()<6){
                                       Toast.makeText(getContext(),ResourceUtil.getStringId(getContext(),"txt_password_err"),Toast.LENGTH_SHORT).show();
                                     }else{
                                                      // Nests changePwd inside the success callback of
                                                      // checkVerifyCode, so the password change is
                                                      // requested only after the server accepts the code.
                                                      // Both calls send trimmed text.
                                                      ForgetPswManager.getInstance().checkVerifyCode(new ParseResultCallBack() {
                                                          @Override
                                                          public void success(Response response) {
                                                              //更改密码
                                                              ForgetPswManager.getInstance().changePwd(new ParseResultCallBack() {
                                                                  @Override
                                                                  public void success(Response response) {
                                                                      Toast.makeText(getContext(), ResourceUtil.getStringId(getContext(), "txt_reset_pwd_success"), Toast.LENGTH_SHORT).show();
                                                                      // After a successful reset, goes to the login screen
                                                                      // with a new LoginTwoActivity.
                                                                      jumpToActivity(new LoginTwoActivity(context));
                                                                  }

                                                                  @Override
                                                                  public void fail(int errorCode, String msg) {
                                                                      Toast.makeText(getContext(), ResourceUtil.getStringId(getContext(), "net_error_" + errorCode), Toast.LENGTH_SHORT).show();
                                                                  }
                                                              }, pwd.getText().toString().trim(), code.getText().toString().trim(), telephone);

                                                          }

                                                          @Override
                                                          public void fail(int errorCode, String msg) {
                                                              // Every verification failure shows the same message,
                                                              // whatever errorCode is, unlike the per-code
                                                              // messages used elsewhere.
                                                              Toast.makeText(getContext(),ResourceUtil.getStringId(getContext(),"txt_check_vifery_err"),Toast.LENGTH_SHORT).show();
                                                          }
                                                      },code.getText().toString().trim(),telephone);
                                          }
            }
        });

    }
}
