/*
 * Thin wrapper that maps its own HttpMethod to HttpNetWork's by constant name and relays the two
 * answers to the caller's HttpCallback unchanged.
 */
package com.meltevia.integrate.net;

import android.app.Activity;

import com.renlara.net.HttpNetWork;

import java.util.Map;

/**
 * Sends the params form-encoded through the SDK's HttpNetWork, without its loading dialog; the
 * answer comes on the calling thread's looper.
 */
public class HttpClient {

    /**
     * Each constant must have a same-named constant in HttpNetWork.HttpMethod, or valueOf throws
     * IllegalArgumentException.
     */
    public enum HttpMethod {
        POST
    }

    public interface HttpCallback {
        void onFault(String msg);

        void onComplete(String response);
    }

    /**
     * The activity argument is not used.
     */
    public static void request(Activity activity, String url, Map<String, Object> params, HttpMethod method,
                               final HttpCallback callback) {
        HttpNetWork.asyncConnectWithoutDialog(url, params, HttpNetWork.HttpMethod.valueOf(method.name()),
                new HttpNetWork.HttpConnectionCallback() {
                    @Override
                    public void onComplete(String result) {
                        callback.onComplete(result);
                    }

                    @Override
                    public void onFault(String error) {
                        callback.onFault(error);
                    }
                });
    }
}
