/*
 * Base for request helpers: the constructor gathers config, the shared network manager, network
 * params and the device number; mergeMap adds device and app fields to a request map and sign then
 * signs it, so signing must follow merging. Results go through sendMessage to a main-thread
 * handler that either calls the ParseResultCallBack or opens the message web page, and setCallBack
 * must supply that callback first.
 */
package com.renlara.interfaces;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.renlara.SDKFunctionHelper;
import com.renlara.localbeans.NetParamsBean;
import com.renlara.manager.NetManager;
import com.renlara.manager.Response;
import com.renlara.parameters.ConfigBean;
import com.renlara.sdk.utils.CryptogramUtil;
import com.renlara.sdk.utils.DateUtil;
import com.renlara.sdk.utils.DeviceUtil;
import com.renlara.sdk.utils.NetWorkUtil;
import com.renlara.ui.MessageWebActivity;
import com.renlara.util.ConstantUtil;

import java.util.Map;

public abstract class BaseHelper {
    protected static final int SUCCESS = 0x1000;
    protected static final int FAIL = 0x1001;
    protected static final int NOTICE_SUCCESS = 0x1002;

    protected Context context;
    protected ConfigBean configBean;
    protected NetManager manager;
    protected ParseResultCallBack callBack;
    protected NetParamsBean netParamsBean;
    protected String deviceNo;
    protected Gson gson;
    /**
     * Bound to the main looper, so callbacks and the activity launch run on the UI thread
     * whichever thread called sendMessage.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    // SUCCESS expects a Response in obj; FAIL expects the error code in arg1 and a
                    // String in obj, otherwise the casts throw.
                    callBack.success((Response) msg.obj);
                    break;
                case FAIL:
                    callBack.fail(msg.arg1, (String) msg.obj);
                    break;
                case NOTICE_SUCCESS:
                    MessageWebActivity.createAndShow(context);
                    break;
                default:
                    break;
            }
        }
    };

    protected BaseHelper(Context context) {
        this.context = context;
        this.configBean = SDKFunctionHelper.getInstance().getConfigBean(context);

        this.manager = NetManager.getInstance();
        // Reads net params from the SDK's current response, so that response must already exist
        // when a helper is constructed.
        this.netParamsBean = SDKFunctionHelper.getInstance().getResponse().getNetParamsBean();
        this.deviceNo= DeviceUtil.getImei(context);
        this.gson=new Gson();
    }

    protected void sendMessage(int what, int code, Object msg) {
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = code;
        message.obj = msg;
        this.handler.sendMessage(message);
    }

    public ParseResultCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(ParseResultCallBack callBack) {
        this.callBack = callBack;
    }

    public boolean isStop() {
        return manager.isStoped();
    }

    /**
     * Writes the common fields into the caller's map, replacing any values under these keys, and
     * returns that same map; network is 0 on Wi-Fi and 1 otherwise.
     */
    protected Map<String, Object> mergeMap(Map<String, Object> params){
        params.put("appId", configBean.getAppId());
        params.put("source", ConstantUtil.SOURCE_ANDROID);
        params.put("packageId", configBean.getPackageId());
        params.put("network", NetWorkUtil.isWifiConnect(context)?0:1);
        params.put("model", Build.MODEL);
        params.put("operatorOs", "android"+Build.VERSION.RELEASE);
        params.put("deviceNo", deviceNo);
        params.put("device", DeviceUtil.getAndroidId(context));
        params.put("packageName", DeviceUtil.getPackageName(context));
        params.put("version", DeviceUtil.getVersion(context));
        params.put("sdkVersion", configBean.getSdkVersion());
        params.put("clientTime", DateUtil.getCurrentTimeFormat());
        return params;
    }

    /**
     * The signature is the MD5 of the code generated from the map with the app key appended, so
     * every field must be in the map before this runs; anything put afterwards is not covered.
     */
    protected Map<String, Object> sign(Map<String, Object> params) {
        String tqCode = CryptogramUtil.genCode(params);
        params.put("sign", CryptogramUtil.encryptMD5(tqCode+configBean.getAppKey()));
        return params;
    }
}
