/*
 * Shows a form that collects a real name and an sfz value, checks both locally, asks the user to
 * confirm them in a dialog, and then submits them with the account through VerifyIDCardHelper. The
 * type given to the constructor picks how the flow ends. With 0, cancel and success both go to
 * LoginProgressActivity. With 1, the outcome is reported to the verify callback held by
 * Road7CallManager and the window is dismissed. Validation messages appear in alertText, with the
 * alertImg icon shown beside them.
 */
package com.renlara.sdk.account.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlara.SDKFunctionHelper;
import com.renlara.framework.AlertDialogActivity;
import com.renlara.framework.MelteviaActivity;
import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.interfaces.SingleBtnCallBack;
import com.renlara.manager.Response;
import com.renlara.netbeans.Road7CallManager;
import com.renlara.sdk.account.helper.VerifyIDCardHelper;
import com.renlara.sdk.utils.CommonUtil;
import com.renlara.sdk.utils.IdcardUtil;
import com.renlara.sdk.utils.ResourceUtil;

public class VertifyActivity extends MelteviaActivity {

    private EditText name,sfz;    
    private Button confirm,cancel; 
    private ImageView alertImg; 
    private TextView alertText;
    /**
     * Account identifier passed unchanged to verifyIDCard; it is never shown in the form.
     */
    private String account;
    /**
     * Selects the exit path: 0 returns to LoginProgressActivity, 1 reports to the Road7CallManager
     * verify callback; other values make cancel and success do nothing beyond the toast.
     */
    private int type = 0;

    public VertifyActivity(Context context,String account,int type){
        super(context);
        this.account =  account;
        this.type = type;
    }

    /**
     * Entry point for callers that want the result through the verify callback rather than a
     * return to login, since it fixes type to 1.
     */
    public static void createAndShow(Context context,String account){
        VertifyActivity vertify = new VertifyActivity(context,account,1);
        vertify.show();
    }

    protected void onCreate(View view) {
        super.onCreate(view);
    }
    @Override
    protected int createView() {
        return ResourceUtil.getLayoutId(context, "vertify_activity");
    }

    @Override
    protected void initView() {
        
        // The tip icon and text start hidden and empty, and are filled only when a check on
        // confirm fails.
        alertImg = (ImageView) findViewById(ResourceUtil.getId(context, "vertify_tips"));
        alertImg.setVisibility(View.GONE);
        alertText = (TextView) findViewById(ResourceUtil.getId(context, "vertify_tips_contents"));
        alertText.setText("");

        cancel = (Button) findViewById(ResourceUtil.getId(context,"vertify_cancel"));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For type 1, cancelling is reported as a failure with code 0 and the message user
                // cancel before the window closes.
                if(type==0){
                   jumpToActivity(new LoginProgressActivity(context));
                }else if(type==1){
                    Road7CallManager.getInstance().getVerifyCallback().fail(0,"user cancel");
                    dismiss();
                }
            }
        });

        name = (EditText) findViewById(ResourceUtil.getId(context,"vertify_name"));
        sfz = (EditText) findViewById(ResourceUtil.getId(context,"vertify_sfz"));
        confirm = (Button) findViewById(ResourceUtil.getId(context,"vertify_confirm"));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: empty name, name rejected by
                // CommonUtil.isLegalName, empty sfz, then sfz rejected by IdcardUtil.isIdcard.
                // Each failure shows the icon and a matching message and returns without
                // submitting.
                if(name.getText()==null || TextUtils.isEmpty(name.getText())){
                    alertImg.setVisibility(View.VISIBLE);
                    alertText.setText("真实姓名不能为空");
                    return;
                }
                if(!CommonUtil.isLegalName(name.getText().toString())){
                    alertImg.setVisibility(View.VISIBLE);
                    alertText.setText("姓名为两位及以上中文");
                    return;
                }
                if(sfz.getText()==null || TextUtils.isEmpty(sfz.getText())){
                    alertImg.setVisibility(View.VISIBLE);
                    alertText.setText("身份证不能为空");
                    return;
                }
                if(!IdcardUtil.isIdcard(sfz.getText().toString())){
                    alertImg.setVisibility(View.VISIBLE);
                    alertText.setText("身份证号不合法");
                    return;
                }
                // All checks passed, so any earlier tip is cleared before the confirmation dialog
                // opens.
                alertImg.setVisibility(View.GONE);
                alertText.setText("");
                android.app.AlertDialog.Builder normalDialog = new android.app.AlertDialog.Builder(context);
                // The dialog echoes the untrimmed input, while the submission below trims both
                // values.
                normalDialog.setMessage("身份证号: "+  sfz.getText().toString() + "\n\n姓名："+name.getText().toString());

                normalDialog.setPositiveButton("确认提交",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Values are read again here, when the positive button is pressed,
                                // and trimmed before being sent with the account.
                                VerifyIDCardHelper.getSingleton().verifyIDCard(account,sfz.getText().toString().trim(),name.getText().toString().trim(), new ParseResultCallBack() {
                                    @Override
                                    public void success(Response response) {
                                        showToast(ResourceUtil.getString(context,"verify_id_success"));
                                        if(type==0){
                                            jumpToActivity(new LoginProgressActivity(context));
                                        }else if(type==1){
                                            // On success with type 1, the verify callback receives
                                            // the age taken from the user info in the response
                                            // stored by SDKFunctionHelper.
                                            Road7CallManager.getInstance().getVerifyCallback().finish(SDKFunctionHelper.getInstance().getResponse().getUserInfo().getAge());
                                            dismiss();
                                        }
                                    }

                                    @Override
                                    public void fail(int code, String msg) {
                                        // Codes 502, 503, 105, 124 and 103 each append a fixed
                                        // reason to the verify_id_fail text, and any other code
                                        // appends the server message. Code 126 instead opens an
                                        // AlertDialogActivity with a single button whose confirm
                                        // does nothing.
                                        if(code==502) showToast(ResourceUtil.getString(context,"verify_id_fail") + "API KEY 错误");
                                        else if(code==503) showToast(ResourceUtil.getString(context,"verify_id_fail") + "MD5 校验错误");
                                        else if(code==105) showToast(ResourceUtil.getString(context,"verify_id_fail")  + "用户不存在");
                                        else if(code==124) showToast(ResourceUtil.getString(context,"verify_id_fail")  + "认证失败");
                                        else if(code==103) showToast(ResourceUtil.getString(context,"verify_id_fail")  + "实名认证信息无效");
                                        else if(code==126) {
                                            AlertDialogActivity.createAndShow("提示", "此身份证已绑定账号，无法绑定其他账号", "确定", new SingleBtnCallBack() {
                                                @Override
                                                public void confirm() {

                                                }
                                            });
                                        }
                                        else showToast(ResourceUtil.getString(context,"verify_id_fail") + msg);

                                        // After the message, any type other than 0 also reports
                                        // the failure to the verify callback with code 0 and the
                                        // server message, whatever the received code was.
                                        if(type!=0) Road7CallManager.getInstance().getVerifyCallback().fail(0,msg);
                                    }
                                });
                            }
                        });
                // The negative button only closes the dialog, leaving the entered values in place
                // for editing.
                normalDialog.setNegativeButton("返回重填",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                // 显示
                normalDialog.setCancelable(false);
                // Because setCancelable(false) was applied, the dialog closes only through one of
                // its two buttons.
                normalDialog.show();

            }
        });
    }


}
