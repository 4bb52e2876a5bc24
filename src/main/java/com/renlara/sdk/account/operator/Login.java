/*
 * Logs in with a user name and password and, on success, sets up the SDK's session state. getMap
 * merges the credentials, exInfo, the carrier name and the contents of game_id.properties with the
 * common parameters, then signs them; netWork posts the result to the login URL. parseResponse
 * copies the server's user fields into the same UserInfo that was passed in. It then stores the
 * token, the user and netParamsBean on SDKFunctionHelper's shared Response and saves the user and
 * a LoginInfo record. Finally it sends SUCCESS with a separate Response holding the same objects.
 */
package com.renlara.sdk.account.operator;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.renlara.SDKFunctionHelper;
import com.renlara.interfaces.BaseHelper;
import com.renlara.interfaces.HttpInterface;
import com.renlara.localbeans.UserInfo;
import com.renlara.manager.Response;
import com.renlara.net.HttpNetWork;
import com.renlara.sdk.account.bean.LoginInfo;
import com.renlara.sdk.account.bean.UserMsgBean;
import com.renlara.sdk.account.constant.Constant;
import com.renlara.sdk.account.db.LoginDBManager;
import com.renlara.sdk.account.db.UserDBManager;
import com.renlara.sdk.utils.NetWorkUtil;
import com.renlara.sdk.utils.ResourceUtil;
import com.renlara.util.ReadProperties;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登录操作
 *
 */
public class Login extends BaseHelper implements HttpInterface,
        HttpNetWork.HttpConnectionCallback {

    // 本地存储所需
    private UserInfo userInfo;

    /**
     * The given UserInfo must already hold userName and password. parseResponse writes server data
     * into this same object, so the caller's instance changes after a reply with code 200.
     */
    public Login(UserInfo userInfo) {
        super(SDKFunctionHelper.getInstance().getContext());
        this.userInfo = userInfo;
    }

    // 网络请求所需
    @Override
    public Map<String, Object> getMap() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("userName", userInfo.getUserName());
        maps.put("password", userInfo.getPassword());
        maps.put("exInfo", netParamsBean.getExInfo());
        maps.put("isp", NetWorkUtil.getNetOperator(context));//运营商
        maps.put("report", ReadProperties.getProperties(context, "game_id.properties"));//打点
        // mergeMap runs before sign, so whatever it adds is already in the map when the map is
        // signed.
        mergeMap(maps);
        sign(maps);
        return maps;
    }

    @Override
    public void parseResponse(String msg) {
        try {
            JSONObject object = new JSONObject(msg);
            int code = object.getInt("code");
            if (code == 200) {
                UserMsgBean userMsgBean = gson.fromJson(msg, UserMsgBean.class);

                userInfo.setUserId(userMsgBean.getData().getUserId());
                userInfo.setUserName(userMsgBean.getData().getUserName());
                userInfo.setUserType(userMsgBean.getData().getUserType());
                userInfo.setPassword(userInfo.getPassword());


                userInfo.setThirdPartyId(userInfo.getThirdPartyId());
                userInfo.setGameUserId(userMsgBean.getData().getGameUserId());
                userInfo.setNickName(userInfo.getNickName());
                userInfo.setAccountType(userMsgBean.getData().getAccountType());
                userInfo.setEmail(userMsgBean.getData().getEmail());
                userInfo.setEmailValid(userMsgBean.getData().getEmailValid());
                // clientDate is the local device time of this login in milliseconds, not a value
                // from the server.
                userInfo.setClientDate(String.valueOf(System.currentTimeMillis()));
                userInfo.setSdkToken(userMsgBean.getData().getSdkToken());
                userInfo.setTelephone(userMsgBean.getData().getTelephone());
                userInfo.setName(userMsgBean.getData().getName());
                userInfo.setAge(userMsgBean.getData().getAge());
                userInfo.setVerified(userMsgBean.getData().getVerified());
                String binds = userMsgBean.getData().getBinds();
                // binds arrives as a JSON string and is parsed a second time. Two or more entries
                // set bindState to 1, and zero or one entry sets it to 0. An empty binds string
                // leaves the earlier bindState untouched.
                if (!TextUtils.isEmpty(binds)) {
                    List<UserMsgBean.User.BindBean> bindBeans = gson.fromJson(binds, new TypeToken<List<UserMsgBean.User.BindBean>>() {
                    }.getType());
                    if (bindBeans != null && bindBeans.size() > 1) {
                        userInfo.setBindState(1);
                    } else {
                        userInfo.setBindState(0);
                    }
                }

                // This check runs after userInfo has been filled, so a missing gameUserId leaves
                // the caller's UserInfo updated while nothing is stored or shared.
                if(userMsgBean.getData().getGameUserId() == null){
                    sendMessage(FAIL, 111111, " gameUserId error ");
                    return;
                }


                LoginInfo loginInfo = new LoginInfo();

                loginInfo.setAppId(configBean.getAppId());
                loginInfo.setClientDate(String.valueOf(System.currentTimeMillis()));
                loginInfo.setUserId(userMsgBean.getData().getUserId());
                String token = userMsgBean.getToken();
                // The shared Response gets the token and the user before the database writes. If a
                // write then throws, the catch reports failure but the shared state is already
                // updated.
                SDKFunctionHelper.getInstance().getResponse().setToken(token);
                SDKFunctionHelper.getInstance().getResponse().setUserInfo(userInfo);

                netParamsBean.setThirdPartyId(userInfo.getThirdPartyId());
                netParamsBean.setUnionid(userInfo.getThirdPartyId());
                // firstLogin is true only when the server sends exactly 1.
                netParamsBean.setFirstLogin(userMsgBean.getData().getFirstLogin() == 1);//第一次登陆
                UserDBManager db = UserDBManager.getInstance(context);
                db.insertOrUpdate(userInfo);
                LoginDBManager loginDBManager = LoginDBManager.getInstance(context);
                loginDBManager.insertOrUpdate(loginInfo);
                SDKFunctionHelper.getInstance().getResponse().setNetParamsBean(netParamsBean);
                Response resultResponse = new Response();
                resultResponse.setToken(token);
                resultResponse.setUserInfo(userInfo);
                resultResponse.setNetParamsBean(netParamsBean);
                sendMessage(SUCCESS, 0, resultResponse);
            } else {
                String error_msg = object.getString("error_msg");
                sendMessage(FAIL, code, error_msg);
            }
        } catch (Exception e) {
            // Any exception is reported as 111111 with the localized "net_error_111111" string,
            // not with the exception's text.
            sendMessage(FAIL, 111111, context.getString(ResourceUtil.getStringId(context, "net_error_111111")));
        }
    }

    public void netWork() {
        Map<String, Object> maps = getMap();
        if (maps != null) {
            String url = manager.getUrlHead() + Constant.URL_LOGIN;
            manager.doPost(url, maps, this);
        }
    }

    @Override
    public void onComplete(String msg) {
        // Once isStop() is true, a reply is dropped and no callback fires; onFault still reports
        // faults either way.
        if (!isStop()) {
            parseResponse(msg);
        }
    }

    @Override
    public void onFault(String fault) {
        sendMessage(FAIL, 30501, fault);
    }

}
