/*
 * Shows a screen where the user enters a phone number and a verification code to bind that phone
 * to the given UserInfo. Requesting a code goes through GetValidateHelper and, once the request
 * succeeds, starts a countdown on the request button. Submitting first checks the code with
 * CheckValidateHelper; on success it stores the phone on userInfo and then calls BindHelper. Every
 * request passes validateType and the user name along. The close flag decides what happens after a
 * bind, and when the user closes or skips: either the screen dismisses, or userInfo is written
 * back into the shared Response held by SDKFunctionHelper and VertifyActivity opens.
 */
package com.renlara.sdk.account.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renlara.SDKFunctionHelper;
import com.renlara.framework.MelteviaActivity;
import com.renlara.framework.MelteviaTimer;
import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.interfaces.TimerCut;
import com.renlara.localbeans.NetParamsBean;
import com.renlara.localbeans.UserInfo;
import com.renlara.manager.Response;
import com.renlara.sdk.account.helper.BindHelper;
import com.renlara.sdk.account.helper.CheckValidateHelper;
import com.renlara.sdk.account.helper.GetValidateHelper;
import com.renlara.sdk.account.operator.CheckValidateCode;
import com.renlara.sdk.account.operator.GetValidateCode;
import com.renlara.sdk.utils.CommonUtil;
import com.renlara.sdk.utils.LogUtils;
import com.renlara.sdk.utils.ResourceUtil;

/**
 * 绑定手机
 */

public class BindPhoneActivity extends MelteviaActivity {
    private LinearLayout tv_not_yet;
    private Button btn_register;
    private Button btn_get_verify;
    private RelativeLayout layout_close;
    private RelativeLayout layout_acc_clear;
    private EditText edt_account;
    private EditText edt_verify;
    /**
     * Passed unchanged to both the code request and the code check; nothing else in this class
     * reads or changes it.
     */
    private int validateType;
    private UserInfo userInfo;
    /**
     * Only used to prefill the phone field in onCreate; get_verify and bindPhone read the field's
     * current text instead.
     */
    private String phone;
    /**
     * When true, a successful bind, closing or skipping just dismisses this screen; when false,
     * each of them leads on to VertifyActivity. Only the five-argument constructor sets it.
     */
    private boolean close = false;

    /**
     * Stored as view tags in initView and cast back in click and onClick to choose the action;
     * BTN_GET_VERIFY is handled only in onClick.
     */
    private enum Buttons {
        LAYOUT_CLOSE, LAYOUT_ACC_CLEAR, TV_NOT_YET, BTN_REGISTER, BTN_GET_VERIFY
    }

    /**
     * Leaves userInfo and phone null, while code requests and the bind call
     * userInfo.getUserName(), so those flows need one of the other constructors.
     */
    public BindPhoneActivity(Context context) {
        super(context);
    }

    public BindPhoneActivity(Context context, UserInfo userInfo, String phone, int validateType) {
        super(context);
        this.userInfo = userInfo;
        this.phone = phone;
        this.validateType = validateType;
        LogUtils.e("validateType=" + validateType);
    }

    public BindPhoneActivity(Context context, UserInfo userInfo, String phone, int validateType, boolean close) {
        super(context);
        this.userInfo = userInfo;
        this.phone = phone;
        this.validateType = validateType;
        this.close = close;
        LogUtils.e("validateType=" + validateType);
    }


    /**
     * Builds the screen with every argument, including close, and shows it at once.
     */
    public static void createAndShow(Context context, UserInfo userInfo, String phone, int validateType, boolean close) {
        BindPhoneActivity acitivty = new BindPhoneActivity(context, userInfo, phone, validateType, close);
        acitivty.show();
    }

    @Override
    protected int createView() {
        return ResourceUtil.getLayoutId(context, "cg_activity_bind_phone");
    }

    @Override
    protected void onCreate(View view) {
        edt_account.setText(phone);
    }


    @Override
    protected void initView() {
        layout_close = (RelativeLayout) findViewById(ResourceUtil.getId(context, "layout_close"));
        layout_acc_clear = (RelativeLayout) findViewById(ResourceUtil.getId(context, "layout_acc_clear"));
        layout_acc_clear.setTag(Buttons.LAYOUT_ACC_CLEAR);
        layout_acc_clear.setOnTouchListener(this);
        findViewById(ResourceUtil.getId(context, "layout_back")).setVisibility(View.GONE);
        layout_close.setTag(Buttons.LAYOUT_CLOSE);
        layout_close.setOnTouchListener(this);
        tv_not_yet = (LinearLayout) findViewById(ResourceUtil.getId(context, "layout_not_yet"));
        tv_not_yet.setTag(Buttons.TV_NOT_YET);
        tv_not_yet.setOnTouchListener(this);
        btn_register = (Button) findViewById(ResourceUtil.getId(context, "btn_register"));
        btn_register.setTag(Buttons.BTN_REGISTER);
        btn_register.setOnTouchListener(this);
        btn_get_verify = (Button) findViewById(ResourceUtil.getId(context, "btn_get_verify"));
        btn_get_verify.setTag(Buttons.BTN_GET_VERIFY);
        // The code button alone gets a click listener rather than a touch listener, so its taps
        // are dispatched by onClick instead of click.
        btn_get_verify.setOnClickListener(this);
        edt_account = (EditText) findViewById(ResourceUtil.getId(context, "edt_account"));
        edt_account.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon shows only while the field has focus and non-blank text; losing
                // focus hides it with GONE, whereas the text watcher below hides it with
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (edt_account.hasFocus() && s.toString().trim().length() > 0) {
                    layout_acc_clear.setVisibility(View.VISIBLE);
                } else {
                    layout_acc_clear.setVisibility(View.INVISIBLE);
                }
            }
        });

        edt_verify = (EditText) findViewById(ResourceUtil.getId(context, "edt_verify"));
    }


    @Override
    protected void click(View v) {
        if (!CommonUtil.isDoubleClick()) {
            // The tag is cast to Buttons, so every view reaching here must carry a Buttons tag
            // from initView; BTN_GET_VERIFY has no case here and falls through untouched.
            switch ((Buttons) v.getTag()) {
                case LAYOUT_CLOSE:
                case TV_NOT_YET:
                    // With close false, leaving still hands userInfo and the current NetParamsBean
                    // on to verification, just as a successful bind does.
                    if (!close) {
                        jumpVerityActivity(userInfo, SDKFunctionHelper.getInstance().getResponse().getNetParamsBean());
                    } else {
                        dismiss();
                    }
                    break;
                case BTN_REGISTER:
                    bindPhone();
                    break;
                case LAYOUT_ACC_CLEAR:
                    edt_account.setText("");
                    layout_acc_clear.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    /**
     * Writes userInfo into the shared Response and reassigns its NetParamsBean (both callers pass
     * the bean already stored there), then opens VertifyActivity with the user name and type 0.
     * netParamsBean must be non-null, since getUnionid is called on it before anything else.
     */
    private void jumpVerityActivity(UserInfo userInfo, NetParamsBean netParamsBean) {
        LogUtils.e("RegisterActivity  netParamsBean =" + netParamsBean.getUnionid());
        SDKFunctionHelper.getInstance().getResponse().setUserInfo(userInfo);
        SDKFunctionHelper.getInstance().getResponse().setNetParamsBean(netParamsBean);
        LogUtils.e("RegisterActivity  netParamsBean =" + SDKFunctionHelper.getInstance().getResponse().getNetParamsBean().getUnionid());
        jumpToActivity(new VertifyActivity(context, userInfo.getUserName(), 0));
    }


    @Override
    public void onClick(View v) {
        if (!CommonUtil.isDoubleClick()) {
            switch ((Buttons) v.getTag()) {
                case BTN_GET_VERIFY:
                    get_verify();
                    break;
            }
        }
    }


    private void get_verify() {
        // This local reads the field's current text and shadows the phone field passed to the
        // constructor.
        final String phone = edt_account.getText().toString().trim();
        // Checks run in order: empty text shows the phone hint, an invalid number shows
        // phone_not_valid, and only a valid number is sent.
        if (TextUtils.isEmpty(phone)) {
            showToast(ResourceUtil.getString(context, "txt_hint_phone"));
        } else {
            if (!CommonUtil.isMobileNum(phone)) {
                showToast(ResourceUtil.getString(context, "phone_not_valid"));
            } else {
                GetValidateHelper.getInstance().getCode2(phone, GetValidateCode.Type.PHONE, validateType, userInfo.getUserName(), new ParseResultCallBack() {
                    @Override
                    public void success(Response t) {
                        showToast(ResourceUtil.getString(context, "cg_txt_bind_sent_tip1"));
                        // The countdown starts only after the request succeeds, so a failed
                        // request leaves the button label unchanged.
                        MelteviaTimer.cutDownTimer(context, btn_get_verify, new TimerCut() {
                            @Override
                            public void onCut(int t) {
                                // A tick value of -1 restores the label from resources; any other
                                // value shows the seconds left, so 59 gives "59秒".
                                if (t == -1) {
                                    btn_get_verify.setText(ResourceUtil.getString(context, "txt_get_vifery"));
                                } else {
                                    btn_get_verify.setText(t + "秒");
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
                        // The error text is looked up by code, so a failure with code 1002 shows
                        // the string resource net_error_1002.
                        showToast(ResourceUtil.getString(context, "net_error_" + code));
                    }
                });
            }
        }
    }

    private void bindPhone() {
        final String code = edt_verify.getText().toString().trim();
        final String phone = edt_account.getText().toString().trim();
        // Validation runs phone empty, then phone format, then code empty; the first failure shows
        // its toast and nothing is sent.
        if (TextUtils.isEmpty(phone)) {
            showToast(ResourceUtil.getString(context, "txt_hint_phone"));
        } else {
            if (!CommonUtil.isMobileNum(phone)) {
                showToast(ResourceUtil.getString(context, "phone_not_valid"));
            } else {
                if (TextUtils.isEmpty(code)) {
                    showToast(ResourceUtil.getString(context, "txt_hint_verify"));
                } else {
                    CheckValidateHelper.getInstance().checkCode(code, phone, CheckValidateCode.Type.PHONE, validateType, userInfo.getUserName(), new ParseResultCallBack() {
                        @Override
                        public void success(Response t) {
                            // The phone must be stored on userInfo before bind runs, because bind
                            // reads it back through getTelephone().
                            userInfo.setTelephone(phone);
                            bind(code);
                        }

                        @Override
                        public void fail(int code, String msg) {
                            showToast(ResourceUtil.getString(context, "net_error_" + code));
                        }
                    });
                }
            }
        }
    }

    private void bind(String code) {
        // The already checked code is sent again with the bind request; on success a toast is
        // shown before the screen dismisses or moves on, depending on close.
        BindHelper.getInstance().bind(userInfo, userInfo.getTelephone(), code, new ParseResultCallBack() {
            @Override
            public void success(Response t) {
                showToast(ResourceUtil.getString(context, "account_bind_success_phone"));
                if (close) {
                    dismiss();
                } else {
                    jumpVerityActivity(userInfo, SDKFunctionHelper.getInstance().getResponse().getNetParamsBean());
                }
            }

            @Override
            public void fail(int code, String msg) {
                showToast(ResourceUtil.getString(context, "net_error_" + code));
            }
        });
    }
}
