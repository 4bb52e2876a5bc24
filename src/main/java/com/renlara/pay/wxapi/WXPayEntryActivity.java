/*
 * Receives WeChat pay results through the WeChat open SDK. It builds an IWXAPI with the configured
 * WeChat app id and hands every intent it gets to handleIntent, with itself as the event handler.
 * For a pay response, onResp turns the error code into a PayResult with code 200, 500 or 501 and
 * passes it to the PayManager callback. It then calls FinishPayHelper.finishPay with the stored
 * transaction id and pay code, and closes the activity.
 */
package com.renlara.pay.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.renlara.SDKFunctionHelper;
import com.renlara.pay.R;
import com.renlara.pay.bean.PayResult;
import com.renlara.pay.helper.FinishPayHelper;
import com.renlara.pay.manager.PayManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wx_pay_result);

        Log.e("cys", "wxPayEntryActivity onCreate");
        // The app id is read from the shared config bean; api has to be set here because
        // onNewIntent reuses it.
        api = WXAPIFactory.createWXAPI(this, SDKFunctionHelper.getInstance().getConfigBean().getWxPayAppId());
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent instead of the one that
        // first started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Incoming requests are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("cys", "wx onPayFinish, errCode = " + resp.errCode + "errorMsg:" + resp.errStr);
        // Responses of any other type fall through without finish(), so the activity stays open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                Log.e("cys", "wx pay success");
                PayResult payResult = new PayResult();
                // 200 marks success for the PayManager callback; no message is set on this path.
                payResult.setCode(200);
                PayManager.getSingleton().getCallBack().response(payResult);
                // Status 0 goes to finishPay only on success; the cancel and failure branches both
                // pass 5.
                FinishPayHelper.getSingleton().finishPay(0, FinishPayHelper.getSingleton().getWxTransactionId(), FinishPayHelper.getSingleton().getPayCode());
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                // 用户取消微信支付
                Log.e("cys", "wx pay cancel");
                PayResult payResult = new PayResult();
                // Cancel reports 500 and every other error reports 501, so the callback can tell
                // them apart even though finishPay gets 5 for both.
                payResult.setCode(500);
                payResult.setMsg(resp.errStr);
                PayManager.getSingleton().getCallBack().response(payResult);
                FinishPayHelper.getSingleton().finishPay(5, FinishPayHelper.getSingleton().getWxTransactionId(), FinishPayHelper.getSingleton().getPayCode());
            } else {
                Log.e("cys", "wx pay fail");
                PayResult payResult = new PayResult();
                payResult.setCode(501);
                payResult.setMsg(resp.errStr);
                PayManager.getSingleton().getCallBack().response(payResult);
                FinishPayHelper.getSingleton().finishPay(5, FinishPayHelper.getSingleton().getWxTransactionId(), FinishPayHelper.getSingleton().getPayCode());
            }
            // Runs after any of the three pay branches, so each pay response closes the activity
            // once the result is reported.
            finish();
        }
    }
}
