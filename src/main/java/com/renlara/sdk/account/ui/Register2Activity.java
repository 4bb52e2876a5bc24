/*
 * Shows a registration screen in one of two modes picked by type: 0 for phone registration and 1
 * for normal account registration, with showView making the matching layout group visible.
 * initView finds views by resource name, tags each tappable view with a Buttons constant so click
 * and onClick can switch on it, and connects the checkboxes to the checkTermsState and
 * checkPhoneState flags. Pressing register checks the fields of the active mode and builds a
 * UserInfo holding an MD5 digest of the password. In phone mode the verification code is checked
 * with the server before registerNetWork runs. On success the user goes either to the bind-phone
 * screen or to the verification screen, after the shared SDK response has stored the returned user
 * and net params.
 */
package com.renlara.sdk.account.ui;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlara.SDKFunctionHelper;
import com.renlara.framework.MelteviaActivity;
import com.renlara.framework.MelteviaTimer;
import com.renlara.helper.CallBackHelper;
import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.interfaces.TimerCut;
import com.renlara.localbeans.NetParamsBean;
import com.renlara.localbeans.UserInfo;
import com.renlara.manager.Response;
import com.renlara.sdk.account.constant.Constant;
import com.renlara.sdk.account.helper.CheckValidateHelper;
import com.renlara.sdk.account.helper.GetValidateHelper;
import com.renlara.sdk.account.manager.RegisterManager;
import com.renlara.sdk.account.operator.CheckValidateCode;
import com.renlara.sdk.account.operator.GetValidateCode;
import com.renlara.sdk.utils.CommonUtil;
import com.renlara.sdk.utils.CryptogramUtil;
import com.renlara.sdk.utils.LogUtils;
import com.renlara.sdk.utils.ResourceUtil;
import com.renlara.ui.MessageWebActivity;

/**
 *注册
 */

public class Register2Activity extends MelteviaActivity {

    /**
     * Mode selector: 0 shows the phone layout and checks the phone fields, and 1 shows the normal
     * account layout. The one-argument constructor leaves it at 1. With any other value showView
     * changes neither layout, and register does nothing after the terms check.
     */
    private int type = 1;


    private EditText txt_account,edt_password,edt_verify,edt_password_phone,edt_verify_phone,txt_account_phone;
    private Button btn_register ,btn_get_verify,btn_show_pwd,btn_show_pwd_phone;
    private RelativeLayout layout_back,layout_close_normal,layout_close_phone,layout_register_phone,layout_register_normal;
    private TextView txt_notice,tv_terms;
    private CheckBox cbx_terms,cbx_bind_phone;
    /**
     * These flags follow cbx_terms and cbx_bind_phone through the listeners set in checkIfChecked.
     * The listeners fire only on a change, so each flag keeps its starting value of true until its
     * box is toggled.
     */
    private boolean checkTermsState = true;
    private boolean checkPhoneState = true;
    /**
     * One flag serves both show-password buttons, and showPwd reads it and flips it on every
     * press.
     */
    private boolean showPwdState = false;

    public Register2Activity(Context context) {
        super(context);
    }

    /**
     * Only 0 and 1 make showView and register act; see the type field.
     */
    public Register2Activity(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    protected void onCreate(View view) {
        // Applies the type chosen in the constructor to the two registration layout groups.
        showView();
    }

    @Override
    protected int createView() {
        // The layout and every view id below are resolved by name at runtime, so the resource
        // names must match these strings.
        return ResourceUtil.getLayoutId(context, "cg_activity_register");
    }

    @Override
    protected void initView() {
        // Hides the generic close control of this layout. This screen uses layout_close_normal and
        // layout_close_phone instead, which clear the account fields.
        findViewById(ResourceUtil.getId(context,"layout_close")).setVisibility(View.GONE);
        layout_back = (RelativeLayout) findViewById(ResourceUtil.getId(context,"layout_back"));
        layout_close_normal = (RelativeLayout) findViewById(ResourceUtil.getId(context,"layout_close_normal"));
        layout_close_phone = (RelativeLayout) findViewById(ResourceUtil.getId(context,"layout_close_phone"));
        layout_register_phone = (RelativeLayout) findViewById(ResourceUtil.getId(context,"layout_register_phone"));
        layout_register_normal = (RelativeLayout) findViewById(ResourceUtil.getId(context,"layout_register_normal"));

        // Each listened view gets a Buttons tag because click and onClick cast getTag() to Buttons
        // and switch on it. An untagged view would give null, and switching on a null enum throws.
        layout_back.setTag(Buttons.LAYOUT_BACK);
        layout_back.setOnTouchListener(this);

        layout_close_normal.setTag(Buttons.LAYOUT_CLOSE_NORMAL);
        layout_close_normal.setOnTouchListener(this);

        layout_close_phone.setTag(Buttons.LAYOUT_CLOSE_PHONE);
        layout_close_phone.setOnTouchListener(this);

        txt_account = (EditText) findViewById(ResourceUtil.getId(context,"txt_account"));
        edt_password = (EditText) findViewById(ResourceUtil.getId(context,"edt_password"));
        edt_verify = (EditText) findViewById(ResourceUtil.getId(context,"edt_verify"));
        txt_account_phone = (EditText) findViewById(ResourceUtil.getId(context,"txt_account_phone"));
        edt_verify_phone = (EditText) findViewById(ResourceUtil.getId(context,"edt_verify_phone"));
        edt_password_phone = (EditText) findViewById(ResourceUtil.getId(context,"edt_password_phone"));
        btn_register = (Button) findViewById(ResourceUtil.getId(context,"btn_register"));
        btn_register.setTag(Buttons.BTN_REGISTER);
        btn_register.setOnTouchListener(this);

        btn_get_verify = (Button) findViewById(ResourceUtil.getId(context,"btn_get_verify"));
        btn_get_verify.setTag(Buttons.BTN_GET_VERIFY);
        // This is the only view with a click listener, so the get-code button is handled in
        // onClick and not in click.
        btn_get_verify.setOnClickListener(this);

        btn_show_pwd = (Button) findViewById(ResourceUtil.getId(context,"btn_show_pwd"));
        btn_show_pwd.setTag(Buttons.BTN_SHOW_PWD);
        btn_show_pwd.setOnTouchListener(this);

        btn_show_pwd_phone = (Button) findViewById(ResourceUtil.getId(context,"btn_show_pwd_phone"));
        btn_show_pwd_phone.setTag(Buttons.BTN_SHOW_PWD_PHONE);
        btn_show_pwd_phone.setOnTouchListener(this);

        cbx_terms = (CheckBox) findViewById(ResourceUtil.getId(context,"cbx_terms"));
        tv_terms = (TextView) findViewById(ResourceUtil.getId(context,"tv_terms"));
        txt_notice = (TextView) findViewById(ResourceUtil.getId(context, "txt_notice"));
        // The notice starts empty. Validation messages are written here, and clearNotice empties
        // it at the start of each register or code request.
        txt_notice.setText("");
        tv_terms.setTag(Buttons.TV_TERMS);
        tv_terms.setOnTouchListener(this);
        cbx_bind_phone = (CheckBox) findViewById(ResourceUtil.getId(context,"cbx_bind_phone"));

        checkIfChecked();
    }

    /**
     * 监听是否勾选 Checkbox
     */
    private void checkIfChecked() {
        // Keeps checkTermsState in step with the terms box, and register stops at once while it is
        // false.
        cbx_terms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                LogUtils.e("checkTermsState  = " + isChecked);
                checkTermsState = isChecked;
            }
        });
        // In normal mode, checkPhoneState decides whether edt_verify must hold a valid phone
        // number. It also decides whether a successful registration leads to BindPhoneActivity.
        cbx_bind_phone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                LogUtils.e("checkPhoneState = " + isChecked);
                checkPhoneState = isChecked;
            }
        });
    }

    /**
     * 清除提示文字
      */
    private void clearNotice() {
        txt_notice.setText("");
    }

    /** 获取验证码  */
    private void getCode(String account, ParseResultCallBack callBack) {
        // Requests a code for the phone number and passes the number both as the target and as the
        // account. The PHONE type and the value 1 are fixed for this screen.
        GetValidateHelper.getInstance().getCode2(account,
                GetValidateCode.Type.PHONE,
                1,
                account , callBack);
    }

    /** 校验验证码 */
    private void checkCode(String code ,String account, ParseResultCallBack callBack) {
        // Checks the typed code against the same number, with the same PHONE type and 1 that
        // getCode sends, so both calls must target one number.
        CheckValidateHelper.getInstance().checkCode(code, account, CheckValidateCode.Type.PHONE,
                1, account,  callBack);
    }

    /** 注册 */
    private void register() {
        // Clears the previous message so that only the first failing rule of this attempt is
        // shown.
        clearNotice();
        // This is set before any check, so it changes even when the attempt is rejected below.
        Constant.USER_VISIT_REGISTER = 2;
        final UserInfo userInfo = new UserInfo();
        // On every press, a fresh NetParamsBean with auto-login on replaces the one held by the
        // shared SDK response. This also happens before any check.
        NetParamsBean netParamsBean = new NetParamsBean();
        netParamsBean.setAutoLogin(true);
        SDKFunctionHelper.getInstance().getResponse().setNetParamsBean(netParamsBean);
        // The terms come first, so no field is examined while the box is unchecked.
        if (!checkTermsState) {
            txt_notice.setText("需同意用户条款");
            return;
        }

        // Phone mode checks these rules in order: number present, number valid, code present,
        // password present and well formed. The first failure sets txt_notice and returns.
        if (type == 0) {
            String account = txt_account_phone.getText().toString().trim();
            String password =edt_password_phone.getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                txt_notice.setText("请填写手机号");
                return;
            } else if (!CommonUtil.isMobileNum(txt_account_phone.getText().toString().trim())) {
                txt_notice.setText("请输入合法的手机号");
                return;
            }
            if (TextUtils.isEmpty(edt_verify_phone.getText().toString().trim())) {
                txt_notice.setText("验证码不能为空");
                return;
            }
            if (TextUtils.isEmpty(password)) {
                txt_notice.setText("密码不能为空");
                return;
            } else if (!CommonUtil.pwdFormat(password) || password.length() < 6 || password.length() > 20) {
                showToast(ResourceUtil.getString(context, "txt_password_err"));
                txt_notice.setText("密码格式错误");
                return;
            }

            // In phone mode the number serves as both user name and telephone, with verify type 2.
            userInfo.setUserName(account);
            if (type == 0) {
                userInfo.setTelephone(account);
                userInfo.setVerifyType(2);//手机注册或登录
            } else if (type == 1) {
                userInfo.setTelephone(account);
            }
            userInfo.setAccountType(0);
            // UserInfo holds only the MD5 digest of the trimmed password.
            userInfo.setPassword(CryptogramUtil.encryptMD5(password));
            // The server checks the code first, and registration starts only from its success
            // callback. That callback reads the code field again at that moment, so an edit made
            // while waiting changes the code that is sent.
            checkCode(edt_verify_phone.getText().toString().trim(), account, new ParseResultCallBack() {
                @Override
                public void success(Response response) {
                    registerNetWork(userInfo, edt_verify_phone.getText().toString().trim());
                }

                @Override
                public void fail(int code, String msg) {
                    // The message is the string resource named net_error_ followed by the code;
                    // for example, code 1008 reads net_error_1008.
                    showToast(ResourceUtil.getString(context, "net_error_" + code));
                }
            });

        } else if (type == 1){
            // Normal mode requires an account that passes accountFormat and has 6 to 18 characters
            // after trimming, and then applies the same password rule as phone mode.
            String account =txt_account.getText().toString().trim();
            String password = edt_password.getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                txt_notice.setText("账号不能为空");
                return;
            } else if (!CommonUtil.accountFormat(account) || account.length() < 6 || account.length() > 18) {
                showToast(ResourceUtil.getString(context, "txt_account_err"));
                txt_notice.setText("账号格式有误");
                return;
            }
            if (TextUtils.isEmpty(password)) {
                txt_notice.setText("密码不能为空");
                return;
            } else if (!CommonUtil.pwdFormat(password) || password.length() < 6 || password.length() > 20) {
                showToast(ResourceUtil.getString(context, "txt_password_err"));
                txt_notice.setText("密码格式错误");
                return;
            }

            userInfo.setUserName(account);
            if (type == 0) {
                userInfo.setTelephone(account);
                userInfo.setVerifyType(2);//手机注册或登录
            }
            userInfo.setAccountType(0);
            userInfo.setPassword(CryptogramUtil.encryptMD5(password));
            // With the bind box ticked, edt_verify must hold a valid mobile number. The number is
            // not sent here; it is passed to BindPhoneActivity after registration succeeds.
            if (checkPhoneState) {
                if (TextUtils.isEmpty(edt_verify.getText().toString().trim())) {
                    txt_notice.setText("请输入手机号，跳过请点掉勾选");
                    return;
                }
                if (!CommonUtil.isMobileNum(edt_verify.getText().toString().trim())) {
                    txt_notice.setText("请输入合法的手机号");
                    return;
                }
            }
            // Normal registration sends an empty code.
            registerNetWork(userInfo, "");
        }
    }

    /** 注册接口 */
    private void registerNetWork(final UserInfo userInfo, final String code) {
        // Both modes call this. The code argument is the already checked verification code in
        // phone mode and empty in normal mode.
        RegisterManager.getInstance().register(userInfo, code, new ParseResultCallBack() {
            @Override
            public void success(Response response) {
                showToast(ResourceUtil.getString(context, "txt_register_succ"));
                // Both modes report the new user id through CallBackHelper. In normal mode with
                // the bind box ticked, the user goes to BindPhoneActivity with the untrimmed
                // edt_verify text; every other case goes to the verification screen.
                if (type == 1) {
                    CallBackHelper.registerSuccess(response.getUserInfo().getUserId() + "");
                    if (checkPhoneState) {
                        toBindPhoneActivity(userInfo, edt_verify.getText().toString());
                    } else {
                        jumpVerityActivity(response.getUserInfo(), response.getNetParamsBean());
                    }
                } else if (type == 0) {
                    CallBackHelper.registerSuccess(response.getUserInfo().getUserId() + "");
                    jumpVerityActivity(response.getUserInfo(),response.getNetParamsBean());
                }
            }

            @Override
            public void fail(int code, String msg) {
                LogUtils.e("注册失败：" + code + ":" + msg);
                // Logs the failure with its code and message, then shows the net_error_ string for
                // the code.
                showToast(ResourceUtil.getString(context, "net_error_" + code));
            }
        });
    }


    private void jumpToProgressActivity(UserInfo userInfo,NetParamsBean netParamsBean){
        LogUtils.e("RegisterActivity  netParamsBean =" + netParamsBean.getUnionid());
        SDKFunctionHelper.getInstance().getResponse().setUserInfo(userInfo);
        SDKFunctionHelper.getInstance().getResponse().setNetParamsBean(netParamsBean);
        LogUtils.e("RegisterActivity  netParamsBean =" + SDKFunctionHelper.getInstance().getResponse().getNetParamsBean().getUnionid());
        jumpToActivity(new LoginProgressActivity(context));
    }

    /**
     * Stores the returned user and net params in the shared SDK response so the next screen can
     * read them there, then opens VertifyActivity for the user name with 0. netParamsBean must not
     * be null, because its union id is logged first.
     */
    private void jumpVerityActivity(UserInfo userInfo, NetParamsBean netParamsBean){
        LogUtils.e("RegisterActivity  netParamsBean =" + netParamsBean.getUnionid());
        SDKFunctionHelper.getInstance().getResponse().setUserInfo(userInfo);
        SDKFunctionHelper.getInstance().getResponse().setNetParamsBean(netParamsBean);
        LogUtils.e("RegisterActivity  netParamsBean =" + SDKFunctionHelper.getInstance().getResponse().getNetParamsBean().getUnionid());
        jumpToActivity(new VertifyActivity(context,userInfo.getUserName(), 0));
    }

    /**
     * Opens BindPhoneActivity with the registered user, the number typed in edt_verify and the
     * fixed value 3.
     */
    private void toBindPhoneActivity(UserInfo userInfo, String telephone) {
        jumpToActivity(new BindPhoneActivity(context, userInfo, telephone, 3));
    }

    /**
     * Shows exactly one of the two registration layouts when type is 0 or 1, and changes nothing
     * for other values.
     */
    void showView() {
        LogUtils.e(type + " = ");
        if (type == 0) {//电话注册
            layout_register_normal.setVisibility(View.GONE);
            layout_register_phone.setVisibility(View.VISIBLE);
        } else if (type == 1) {//普通注册
            layout_register_phone.setVisibility(View.GONE);
            layout_register_normal.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void click(View view) {
        // A press that CommonUtil.isDoubleClick flags is dropped before any tag is read.
        if (CommonUtil.isDoubleClick()) {
            return;
        }
        Buttons buttons = (Buttons) view.getTag();
        switch (buttons) {
            case LAYOUT_BACK:
                // Back returns to LoginTwoActivity in either mode.
                jumpToActivity(new LoginTwoActivity(context));
                break;
            case TV_TERMS:
                LogUtils.e("条款地址：" + SDKFunctionHelper.getInstance().getLoginConfig().getClause_url());
                // The terms page URL comes from the SDK login config.
                MessageWebActivity.createAndShow(context, SDKFunctionHelper.getInstance().getLoginConfig().getClause_url(), "用户条款", 1);
                break;
            case BTN_REGISTER:
                register();
                break;
            case BTN_SHOW_PWD:
                showPwd(btn_show_pwd, edt_password);
                break;
            case BTN_SHOW_PWD_PHONE:
                showPwd(btn_show_pwd_phone, edt_password_phone);
                break;
            case LAYOUT_CLOSE_NORMAL:
                // Each close control clears only the account field of its own layout.
                txt_account.setText("");
                break;
            case LAYOUT_CLOSE_PHONE:
                txt_account_phone.setText("");
                break;
        }
    }

    /** 是否显示密码 */
    private void showPwd(View view, EditText edt) {
        // A toggle: while showPwdState is false, a press shows the text plainly and selects the
        // button, and the next press masks the text again. For example, the first press shows the
        // password and the second hides it.
        if (showPwdState) {
            view.setSelected(false);
            edt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            view.setSelected(true);
            edt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Puts the cursor after the last character once the transformation changes, and skips this
        // when the field is empty.
        if (edt.getText().length() > 0) {
            edt.setSelection(edt.getText().length());
        }
        showPwdState = !showPwdState;
    }

    @Override
    public void onClick(View view) {
        if (CommonUtil.isDoubleClick()) {
            return;
        }
        Buttons buttons = (Buttons) view.getTag();
        switch (buttons) {
            case BTN_GET_VERIFY:
                clearNotice();
                    // The untrimmed number is validated here but the trimmed number is sent, so a
                    // number with surrounding spaces fails isMobileNum before any request is made.
                    String phone = txt_account_phone.getText().toString();
                    if (TextUtils.isEmpty(phone)) {
                        txt_notice.setText("手机号不能为空");
                        return;
                    } else if (!CommonUtil.isMobileNum(phone)) {
                        txt_notice.setText("请输入合法的手机号");
                        return;
                    }
                    getCode(txt_account_phone.getText().toString().trim(), new ParseResultCallBack() {
                        @Override
                        public void success(Response response) {
                            showToast(ResourceUtil.getString(context, "cg_txt_bind_sent_tip1"));
                            // After the code is sent, MelteviaTimer counts down on the button.
                            // onCut receives the remaining seconds, so 59 shows "59秒", and -1
                            // restores the get-code text.
                            MelteviaTimer.cutDownTimer(context, btn_get_verify, new TimerCut() {
                                @Override
                                public void onCut(int alltime) {
                                    if (alltime == -1) {
                                        btn_get_verify.setText(ResourceUtil.getString(context, "txt_get_vifery"));
                                    } else {
                                        btn_get_verify.setText(alltime + "秒");
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    // When the countdown finishes, the button label returns to its
                                    // get-code text.
                                    btn_get_verify.setText("获取验证码");
                                }
                            });
                        }

                        @Override
                        public void fail(int code, String msg) {
                            showToast(ResourceUtil.getString(context, "net_error_" + code));
                        }
                    });
                break;
         }
    }

    /**
     * Tags for every interactive view. click handles every constant except BTN_GET_VERIFY, which
     * only onClick handles.
     */
    private enum Buttons {
        LAYOUT_BACK,
        TV_TERMS,
        BTN_REGISTER,
        BTN_GET_VERIFY,
        BTN_SHOW_PWD,
        BTN_SHOW_PWD_PHONE,
        LAYOUT_CLOSE_NORMAL,
        LAYOUT_CLOSE_PHONE;
    }
}
