/*
 * Runs one form-encoded HTTP request on a new thread and delivers the outcome through a Handler on
 * the caller's looper, or on the main looper if the caller has none. asyncConnect first shows a
 * loading dialog on the SDK activity and dismisses it just before the callback runs. Any
 * exception, including a non-200 status, becomes onFault with the exception's text. Otherwise
 * onComplete receives the whole body decoded as UTF-8. Each call opens its own connection, so no
 * state is shared between requests.
 */
package com.renlara.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import com.renlara.SDKFunctionHelper;
import com.renlara.sdk.utils.ResourceUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends a form request on a background thread and hands the answer back on the calling thread's
 * looper: onComplete with the body on HTTP 200, onFault otherwise.
 */
public class HttpNetWork {

    /**
     * GET appends the encoded params to the URL; POST sends them as the body.
     */
    public enum HttpMethod {
        GET, POST
    }

    /**
     * Exactly one of the two methods runs per request, always on the looper chosen in connect.
     */
    public interface HttpConnectionCallback {
        void onComplete(String result);

        void onFault(String error);
    }

    /**
     * Shows a loading dialog on the SDK's activity while the request runs.
     */
    public static void asyncConnect(String url, Map<String, Object> params, HttpMethod method, HttpConnectionCallback callback) {
        // No dialog is shown when there is no activity or it is finishing, and the request still
        // runs.
        Activity activity = SDKFunctionHelper.getInstance().getContext();
        ProgressDialog dialog = null;
        if (activity != null && !activity.isFinishing()) {
            dialog = ProgressDialog.show(activity, null, ResourceUtil.getString(activity, "txt_loading"));
        }
        connect(url, params, method, callback, dialog);
    }

    public static void asyncConnectWithoutDialog(String url, Map<String, Object> params, HttpMethod method, HttpConnectionCallback callback) {
        connect(url, params, method, callback, null);
    }

    private static void connect(final String url, final Map<String, Object> params, final HttpMethod method,
                                final HttpConnectionCallback callback, final ProgressDialog dialog) {
        // Captured on the calling thread before the worker starts, so the result returns to that
        // thread.
        Looper looper = Looper.myLooper();
        final Handler handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = null;
                String fault = null;
                try {
                    result = request(url, params, method);
                } catch (Exception e) {
                    // A non-200 reply arrives here as e.g. "java.lang.Exception: http 404".
                    fault = e.toString();
                }
                // Copied into final locals so the posted Runnable can read them.
                final String body = result;
                final String error = fault;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Dismissed before the callback, so a callback that opens new UI does not
                        // sit under the dialog.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (error == null) {
                            callback.onComplete(body);
                        } else {
                            callback.onFault(error);
                        }
                    }
                });
            }
        }).start();
    }

    private static String request(String url, Map<String, Object> params, HttpMethod method) throws Exception {
        String query = encode(params);
        if (method == HttpMethod.GET && query.length() > 0) {
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connect and read each wait at most 15 seconds; a timeout throws and ends in onFault.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            if (method == HttpMethod.POST) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                // With no params the body is empty but the request is still a POST.
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            // Any status other than 200, including other 2xx codes, is treated as a failure and
            // the body is not read.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new Exception("http " + code);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            // Runs on every path, including the thrown non-200 case.
            connection.disconnect();
        }
    }

    /**
     * Null params give "", and a null value gives "key=", because it is encoded as an empty
     * string.
     */
    private static String encode(Map<String, Object> params) throws Exception {
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // An "&" is added only between pairs, never before the first one.
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : String.valueOf(entry.getValue()), "UTF-8"));
            }
        }
        return builder.toString();
    }
}
