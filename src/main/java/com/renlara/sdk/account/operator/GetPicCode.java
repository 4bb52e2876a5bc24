/*
 * Requests an image captcha for this device and returns it as a decoded Bitmap. getMap signs the
 * app id, a fixed type value and the Android ID as the key, and netWork posts them. onComplete
 * passes the reply to parseResponse. On code 200 the data string is Base64-decoded into a Bitmap
 * set on a new Response. Other codes forward error_msg, parse errors are reported as 111111, and
 * transport faults as 30501.
 */
package com.renlara.sdk.account.operator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.renlara.interfaces.BaseHelper;
import com.renlara.interfaces.HttpInterface;
import com.renlara.manager.Response;
import com.renlara.net.HttpNetWork;
import com.renlara.sdk.utils.DeviceUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取图形验证码
 *
 */
public class GetPicCode extends BaseHelper implements HttpInterface,
        HttpNetWork.HttpConnectionCallback {

    public GetPicCode(Context context) {
        super(context);
    }

    @Override
    public Map<String, Object> getMap() {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("appId", configBean.getAppId());
        maps.put("type", 4);
        // The captcha is keyed to this device's Android ID rather than to an account.
        maps.put("key", DeviceUtil.getAndroidId(context));
        sign(maps);
        return maps;
    }


    /**
     * Decodes with Base64.DEFAULT and builds a Bitmap from all the decoded bytes. It returns null
     * when decoding throws, and also when BitmapFactory cannot read the bytes as an image.
     */
    public Bitmap stringtoBitmap(String string) {
        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            Log.e("cys base64 to bitmap er", e.toString());
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void parseResponse(String msg) {
        try {
            JSONObject object = new JSONObject(msg);
            int code = object.getInt("code");
            if (code == 200) {
                String strData = object.getString("data");
                Response response = new Response();
                // A data string that does not decode to an image still yields SUCCESS, with a null
                // image in the Response.
                response.setImg(stringtoBitmap(strData));
                sendMessage(SUCCESS, 0, response);
            } else {
                String errorMsg = object.getString("error_msg");
                sendMessage(FAIL, code, errorMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendMessage(FAIL, 111111, e.getMessage());
        }
    }

    public void netWork() {
        Map<String, Object> maps = getMap();
        if (maps != null) {
            String url = manager.getUrlHead() + "user-sdk/road7/user/captcha/mobile/get";
            manager.doPost(url, maps, this);
        }
    }

    @Override
    public void onComplete(String msg) {
        parseResponse(msg);
    }

    @Override
    public void onFault(String fault) {
        sendMessage(FAIL, 30501, fault);
    }

}
