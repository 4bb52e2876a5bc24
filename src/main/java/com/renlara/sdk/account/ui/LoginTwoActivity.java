/*
 * Drives a login screen offering manual login, guest login, phone or normal registration and
 * password recovery, all reached through one click dispatcher keyed on Buttons tags set in
 * initView. Manual and guest login both place a UserInfo and an auto-login NetParamsBean on the
 * shared Response from SDKFunctionHelper before opening LoginProgressActivity, so that state must
 * be set before the jump. Guest login reuses a stored user of type 0 when the local database has
 * one. Otherwise it registers a new guest with a random numeric password through RegisterManager
 * and reports the outcome through CallBackHelper. Two text watchers keep each clear icon visible
 * only while its field holds non-blank text.
 */
package com.renlara.sdk.account.ui;

import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlara.SDKFunctionHelper;
import com.renlara.framework.AlertDialogActivity;
import com.renlara.framework.MelteviaActivity;
import com.renlara.helper.CallBackHelper;
import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.interfaces.SingleBtnCallBack;
import com.renlara.localbeans.NetParamsBean;
import com.renlara.localbeans.UserInfo;
import com.renlara.manager.Response;
import com.renlara.sdk.account.constant.Constant;
import com.renlara.sdk.account.db.UserDBManager;
import com.renlara.sdk.account.manager.RegisterManager;
import com.renlara.sdk.utils.CommonUtil;
import com.renlara.sdk.utils.CryptogramUtil;
import com.renlara.sdk.utils.ResourceUtil;
import com.renlara.sdk.utils.SaveToImageUtil;

import java.security.SecureRandom;
import java.util.Random;

/**
 * 用户登录界面,需要跳至登录进度界面
 *
 */
public class LoginTwoActivity extends MelteviaActivity
{
    /**
     * account
     */
    private EditText edit_account;
    /**
     * password
     */
    private EditText edit_pwd;
    /**
     * clear pwd
     */
    private RelativeLayout img_clear_pwd;
    /**
     * clear account
     */
    private RelativeLayout img_clear_acc;
    /**
     * login
     */
    private Button btn_login;

    /**
     * Opens Register2Activity in phone mode, passing 0.
     */
    private Button btn_register_phone;

    /**
     * Opens Register2Activity in normal mode, passing 1.
     */
    private Button btn_register_normal;

    /**
     * Opens ForgetFindActivity.
     */
    private TextView txt_fogret_pwd;

    /**
     * Underlined text that starts guest login.
     */
    private TextView txt_guest;

    public LoginTwoActivity(Context context) {
        super(context);
    }

    /**
     * Builds the screen and shows it at once, returning it so the caller keeps a handle on it.
     */
    public static LoginTwoActivity createAndShow(Context context) {
        LoginTwoActivity activity = new LoginTwoActivity(context);
        activity.show();
        return activity;
    }

    @Override
    protected int createView()
    {
        // The layout is resolved by name at run time through ResourceUtil, so a layout called
        // cg_activity_login_two must exist in the host resources.
        return ResourceUtil.getLayoutId(context, "cg_activity_login_two");
    }

    /**
     * Each value is attached as a view tag in initView; click casts the tag back to this type to
     * pick the action.
     */
    private enum Buttons
    {
        BTN_LOGIN,
        IMG_CLEAR_ACC,
        IMG_CLEAR_PWD,
        BTN_REGISTER_PHONE,
        BTN_REGISTER_NORMAL,
        TXT_FOGRET_PWD,
        TXT_GUEST
    }

    @Override
    protected void click(View v) {
        // Rapid repeated taps are dropped by CommonUtil.isDoubleClick, so one burst of taps cannot
        // start two registrations or two logins.
        if (!CommonUtil.isDoubleClick()) {
            // Every view routed here must carry a Buttons tag: a missing tag makes the switch
            // throw a NullPointerException, and a tag of another type throws a ClassCastException.
            switch ((Buttons) v.getTag()) {
                case TXT_GUEST:
                    loginByGuest();
                    break;
                case TXT_FOGRET_PWD:
                    jumpToActivity(new ForgetFindActivity(context));
                    break;

                case BTN_LOGIN:
                    login();
                    break;
                case IMG_CLEAR_PWD:
                    // setText also fires the password watcher added in initView, which hides the
                    // icon as well, so both paths leave it invisible.
                    edit_pwd.setText("");
                    img_clear_pwd.setVisibility(View.INVISIBLE);
                    break;
                case IMG_CLEAR_ACC:
                    edit_account.setText("");
                    img_clear_acc.setVisibility(View.INVISIBLE);
                    break;
                //手机注册
                case BTN_REGISTER_PHONE:
                    registerPhone();
                    break;
                //普通注册
                case BTN_REGISTER_NORMAL:
                    registerNormal();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Builds a string of len decimal digits, each drawn from SecureRandom in the range 0 to 9;
     * leading zeros are kept, so genRandom(8) may give "04917263", and len 0 gives an empty
     * string.
     */
    private String genRandom(int len) {
        Random random = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        for(int i = 0;i < len;i ++)  {
            int next = random.nextInt(10);
            sb.append(next);
        }
        return sb.toString();
    }
    /**
     * 游客登录
     */
    private void loginByGuest() {
        NetParamsBean netParamsBean = new NetParamsBean();
        // This bean sits on the shared Response from here on; on the registration path it stays
        // there until jumpToProgressActivity replaces it with the server's bean.
        netParamsBean.setAutoLogin(true);
        SDKFunctionHelper.getInstance().getResponse().setNetParamsBean(netParamsBean);

        // User type 0 marks a guest; when such a row exists it is reused and no registration
        // happens.
        UserInfo userInfo = UserDBManager.getInstance(context).queryUserByUserType(0);
        // The flag stays 0 for a returning guest and for a failed registration, and becomes 1 only
        // after a new guest registers.
        Constant.USER_VISIT_REGISTER = 0;
        if (null != userInfo) {
            jumpToProgressActivity(userInfo, netParamsBean);
        } else {
            // 注册流程
            final UserInfo userInfoR = new UserInfo();
            userInfoR.setUserName("");
            // The guest password is eight random digits from genRandom, while user name and email
            // are left empty.
            String pwd = genRandom(8);
            userInfoR.setPassword(pwd);
            userInfoR.setAccountType(0);
            userInfoR.setUserType(0);
            userInfoR.setEmail("");
            RegisterManager.getInstance().register(userInfoR, new ParseResultCallBack() {
                @Override
                public void success(Response response) {
                    NetParamsBean netParamsBean = response.getNetParamsBean();
                    // The registration callback fires only when the server flags a first login,
                    // and the numeric user id is passed as a string.
                    if (null != netParamsBean && netParamsBean.isFirstLogin()) {
                        CallBackHelper.registerSuccess(response.getUserInfo().getUserId() + "");
                    }
                    Constant.USER_VISIT_REGISTER = 1;
                    // Login success is reported before the account image is saved and before the
                    // progress screen opens.
                    CallBackHelper.loginSuccess(response.getToken(), response.getUserInfo());

                    //保存账户信息到相册
                    SaveToImageUtil.getInstance().saveToImage(context,
                            "账号：" + response.getUserInfo().getUserName(),
                            "密码：" + response.getUserInfo().getPwd());
                    // The locally built userInfoR, holding the generated password, goes on to the
                    // progress screen paired with the server's params, while the name and password
                    // written into the image come from the response.
                    jumpToProgressActivity(userInfoR, netParamsBean);
                }
                @Override
                public void fail(int code, String msg) {
                    // On failure only the message is reported; the screen stays open and nothing
                    // is stored on the shared Response beyond the auto-login params.
                    CallBackHelper.loginFail(msg);
                }
            });

        }
    }

    private void showSingleBtnDialog(String title, String description,
                                     final UserInfo userInfo, final NetParamsBean netParamsBean) {
        String btnDes = getContext().getString(ResourceUtil.getStringId(getContext(), "txt_confirm"));
        AlertDialogActivity.createAndShow(title, description, btnDes, new SingleBtnCallBack(){
            @Override
            public void confirm() {
                jumpToProgressActivity(userInfo, netParamsBean);
            }
        });
    }

    /**
     * Stores the user and params on the shared Response, then opens LoginProgressActivity, so both
     * setters run before the next screen is created.
     */
    private void jumpToProgressActivity(UserInfo useInfo, NetParamsBean netParamsBean) {
        // 保存用户信息
        SDKFunctionHelper.getInstance().getResponse().setUserInfo(useInfo);
        SDKFunctionHelper.getInstance().getResponse().setNetParamsBean(netParamsBean);
        jumpToActivity(new LoginProgressActivity(context));
    }
    
    private void registerNormal() {
        jumpToActivity(new Register2Activity(context, 1));    
    }

    private void registerPhone() {
       jumpToActivity(new Register2Activity(context, 0));    
    }

    private void login() {
        // 登录
        String ePwd = edit_pwd.getText().toString().trim();
        String eAccount = edit_account.getText().toString().trim();
        
        if (TextUtils.isEmpty(eAccount) || TextUtils.isEmpty(ePwd)) {
            showToast(ResourceUtil.getStringId(getContext(), "txt_null_account"));
        } else {
            NetParamsBean netParamsBean = new NetParamsBean();
            netParamsBean.setAutoLogin(true);
            SDKFunctionHelper.getInstance().getResponse().setNetParamsBean(netParamsBean);
            UserInfo useInfo = new UserInfo();
            useInfo.setUserName(eAccount);
            // Only the MD5 hash of the typed password is put on the UserInfo; the plain text stays
            // in this method.
            useInfo.setPassword(CryptogramUtil.encryptMD5(ePwd));
            // Type 1 marks a manual login, against type 0 for guests.
            useInfo.setUserType(1);//手动登录
            // 保存用户信息
            SDKFunctionHelper.getInstance().getResponse().setUserInfo(useInfo);
            jumpToActivity(new LoginProgressActivity(context));
        }
    }

    @Override
    protected void initView()
    {
        // The header shows the logo and hides the title, leaving no close or back control.
        findViewById(ResourceUtil.getId(context, "img_logo")).setVisibility(View.VISIBLE);
        findViewById(ResourceUtil.getId(context, "txt_title")).setVisibility(View.GONE);

        findViewById(ResourceUtil.getId(context, "layout_close")).setVisibility(View.GONE);
        findViewById(ResourceUtil.getId(context, "layout_back")).setVisibility(View.GONE);

        // 账号
        edit_account = (EditText) findViewById(ResourceUtil.getId(context, "txt_account"));
        // 密码
        edit_pwd = (EditText) findViewById(ResourceUtil.getId(context, "txt_password"));
        // 清楚密码按钮
        img_clear_pwd = (RelativeLayout) findViewById(ResourceUtil.getId(context, "layout_pwd_clear"));
        // 清楚账号按钮
        img_clear_acc = (RelativeLayout) findViewById(ResourceUtil.getId(context, "layout_acc_clear"));
        // 登录按钮
        btn_login = (Button) findViewById(ResourceUtil.getId(context, "btn_login"));
        // 手机号注册
        btn_register_phone = (Button)findViewById(ResourceUtil.getId(context, "btn_register_phone"));
        // 普通注册
        btn_register_normal = (Button) findViewById(ResourceUtil.getId(context,"btn_register_normal"));
        //忘记密码
        txt_fogret_pwd = (TextView) findViewById(ResourceUtil.getId(context, "txt_fogret_pwd"));
        
        txt_guest = (TextView) findViewById(ResourceUtil.getId(context, "txt_guest"));

        // setFlags replaces all paint flags with the underline flag, which is why anti-aliasing is
        // switched on again on the next line.
        txt_guest.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        txt_guest.getPaint().setAntiAlias(true);

        // 隐藏
        img_clear_pwd.setVisibility(View.INVISIBLE);
        // Both clear icons start hidden; the watchers below show them once a field has text.
        img_clear_acc.setVisibility(View.INVISIBLE);
        
        // 设置点
        btn_login.setTag(Buttons.BTN_LOGIN);
        // Tags tie each view to its Buttons case in click, and the activity itself is the touch
        // listener for each one.
        img_clear_pwd.setTag(Buttons.IMG_CLEAR_PWD);
        img_clear_acc.setTag(Buttons.IMG_CLEAR_ACC);
        btn_register_phone.setTag(Buttons.BTN_REGISTER_PHONE);
        btn_register_normal.setTag(Buttons.BTN_REGISTER_NORMAL);
        txt_fogret_pwd.setTag(Buttons.TXT_FOGRET_PWD);
        
        txt_guest.setTag(Buttons.TXT_GUEST);
        txt_guest.setOnTouchListener(this);
        
        btn_login.setOnTouchListener(this);
        img_clear_pwd.setOnTouchListener(this);
        img_clear_acc.setOnTouchListener(this);
        btn_register_phone.setOnTouchListener(this);
        btn_register_normal.setOnTouchListener(this);
        txt_fogret_pwd.setOnTouchListener(this);
        // 密码
        edit_pwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Visibility follows the trimmed length, so a password of only spaces keeps its
                // clear icon hidden.
                if (s.toString().trim().length() > 0) {
                    img_clear_pwd.setVisibility(View.VISIBLE);
                } else {
                    img_clear_pwd.setVisibility(View.INVISIBLE);
                }
            }
        });
        edit_account.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the password watcher for the account field, using the same
                // trimmed-length rule.
                if (s.toString().trim().length() > 0) {
                    img_clear_acc.setVisibility(View.VISIBLE);
                } else {
                    img_clear_acc.setVisibility(View.INVISIBLE);
                }
            }
        });
        
    }
}
