/*
 * Fetches the current user's orders changed since the last sync and writes each one into the local
 * order database. getMap reads the logged-in user from SDKFunctionHelper's shared Response and
 * reads the saved lastTime from the "live_account" preferences. netWork posts only when a map came
 * back. parseResponse decodes the reply with Gson, saves the server's new lastTime under the same
 * per-user, per-app key, and upserts one OrderInfo per order before calling callBack.success.
 * Parse results go straight to callBack, while transport faults go through sendMessage.
 */
package com.renlara.sdk.account.operator;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.renlara.SDKFunctionHelper;
import com.renlara.interfaces.BaseHelper;
import com.renlara.interfaces.HttpInterface;
import com.renlara.localbeans.UserInfo;
import com.renlara.manager.Response;
import com.renlara.net.HttpNetWork;
import com.renlara.netbeans.OrderListMsgBean;
import com.renlara.sdk.account.bean.OrderInfo;
import com.renlara.sdk.account.db.OrderDBManager;
import com.renlara.sdk.utils.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取服务器订单列表并存入本地数据库
 *
 */
public class GetOrderList extends BaseHelper implements HttpInterface,
        HttpNetWork.HttpConnectionCallback {

    public GetOrderList(Context context) {
        super(context);
    }


    @Override
    public Map<String, Object> getMap() {
        UserInfo userInfo = SDKFunctionHelper.getInstance().getResponse().getUserInfo();
        SharedPreferences preferences = context.getSharedPreferences("live_account", 0);
        Map<String, Object> maps = null;
        // With no logged-in user the map stays null, so netWork sends nothing and no callback
        // fires for this call.
        if (userInfo == null) {
            maps = null;
        } else {
            // The key joins userId, appId and "orderLastUpdateTime"; for example, user "42" and
            // app "7" give "427orderLastUpdateTime". parseResponse writes the same key. With no
            // saved value, the two-character string of quotes is sent as lastTime.
            String mLastUpdateTime = preferences.getString(userInfo.getUserId() + configBean.getAppId() + "orderLastUpdateTime", "''");
            maps = new HashMap<>();
            maps.put("appId", configBean.getAppId());
            maps.put("userId", SDKFunctionHelper.getInstance().getResponse().getUserInfo().getUserId());
            maps.put("lastTime", mLastUpdateTime);
            sign(maps);
            LogUtils.e("getOrderList ===================start ");
        }

        return maps;
    }

    @Override
    public void parseResponse(String msg) {
        LogUtils.e("getOrderList ===================end " + msg);


        try {
            Gson gson = new Gson();
            OrderListMsgBean orderLists = gson.fromJson(msg, OrderListMsgBean.class);
            UserInfo userInfo = SDKFunctionHelper.getInstance().getResponse().getUserInfo();
            if (orderLists.getCode() == 200) {
                List<OrderListMsgBean.Order> orders = orderLists.getData();
                // An empty or missing list reports success without touching the saved lastTime, so
                // the next request sends the old time again.
                if (orders == null || orders.size() == 0) {
                    callBack.success(new Response());
                    return;
                }
                SharedPreferences sharedPreferences = context.getSharedPreferences("live_account", 0);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                // commit writes synchronously. The new lastTime is saved before any order is
                // inserted, so an exception in the loop below still leaves it saved.
                edit.putString(userInfo.getUserId() + configBean.getAppId() + "orderLastUpdateTime", orderLists.getLastTime()).commit();

                for (OrderListMsgBean.Order order : orders) {
                    OrderInfo orderInfo = new OrderInfo();
                    orderInfo.setAppId(configBean.getAppId());
                    orderInfo.setUserId(userInfo.getUserId());
                    orderInfo.setTransactionId(order.getTransactionId());
                    orderInfo.setAmount(order.getAmount());
                    orderInfo.setCurrency(order.getCurrency());
                    orderInfo.setType(order.getType());
                    orderInfo.setStatus(order.getStatus());
                    orderInfo.setClientTime(order.getClientTime());
                    // The database manager is obtained with the context held by SDKFunctionHelper,
                    // not this helper's own context.
                    OrderDBManager.getInstance(SDKFunctionHelper.getInstance().getContext()).insertOrUpdateOrder(orderInfo);
                }
                callBack.success(new Response());
            } else {
                callBack.fail(orderLists.getCode(), "getOrderHistory fail");
            }
        } catch (Exception e) {
            // Any exception from Gson, the preferences or the database is reported as code 11111
            // with the exception's text.
            callBack.fail(11111, e.toString());
        }
    }

    public void netWork() {
        Map<String, Object> maps = getMap();
        if (maps != null) {
            String url = manager.getUrlHead() + "pay-sdk/road7/pay/order/list";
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
