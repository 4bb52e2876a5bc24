/*
 * Registers an account and turns the server's reply into the stored login state. netWork builds a
 * signed parameter map with getMap and posts it to the register endpoint without a dialog, with
 * this object as the callback. onComplete passes the body to parseResponse, and onFault reports
 * FAIL with code 30501. On code 200 the reply is copied into the caller's UserInfo. That object is
 * then set on SDKFunctionHelper's shared response, written through UserDBManager and
 * LoginDBManager, and delivered with SUCCESS. Any other code, a missing gameUserId or any
 * exception is reported as FAIL.
 */
package com.renlara.sdk.account.operator;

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
import com.renlara.sdk.utils.CryptogramUtil;
import com.renlara.sdk.utils.NetWorkUtil;
import com.renlara.util.ReadProperties;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 注册
 *
 */
public class Register extends BaseHelper implements HttpInterface, HttpNetWork.HttpConnectionCallback {
	/**
	 * Supplies the request fields and is filled in place from the reply, so the caller's object
	 * holds the registered account after success.
	 */
	private UserInfo userInfo;
	/**
	 * Stays empty for the one-argument constructor, which is what selects the no-code branch in
	 * getMap.
	 */
	private String verifyCode = "";

	public Register(UserInfo userInfo) {
		super(SDKFunctionHelper.getInstance().getContext());
		this.userInfo = userInfo;
	}
	
	public Register(UserInfo userInfo, String verifyCode) {
		super(SDKFunctionHelper.getInstance().getContext());
		this.userInfo = userInfo;
		this.verifyCode = verifyCode;
	}

	@Override
	public Map<String,Object> getMap() {
		// Optional fields that are null are sent as "", so every key is present in the map that
		// gets signed.
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("userName", userInfo.getUserName());
		map.put("password", userInfo.getPassword());
		map.put("accountType", userInfo.getAccountType());
		// The third-party values come from the shared netParamsBean rather than from userInfo.
		map.put("thirdPartyId", netParamsBean.getThirdPartyId()==null?"":netParamsBean.getThirdPartyId());
		map.put("thirdToken", netParamsBean.getThirdToken()==null?"":netParamsBean.getThirdToken());
		map.put("unionId", netParamsBean.getUnionid()==null?"":netParamsBean.getUnionid());
		map.put("email", userInfo.getEmail()==null?"":userInfo.getEmail());
		map.put("telephone", userInfo.getTelephone()==null?"":userInfo.getTelephone());
		map.put("idCard", userInfo.getIdCard()==null?"":userInfo.getIdCard());
		map.put("name", userInfo.getName()==null?"":userInfo.getName());
		// 无验证码时为0，有验证码时为2
		if(verifyCode.equals("")){
			map.put("verifyType", 0);
		}else{
			map.put("verifyType", 2);
		}
		map.put("verifyCode",verifyCode);
		map.put("userChannel",0);
		map.put("exInfo",netParamsBean.getExInfo());
		map.put("isp",NetWorkUtil.getNetOperator(context));
		map.put("report",ReadProperties.getProperties(context, "game_id.properties"));
		// mergeMap works on the same map before sign, so any entries it adds are already present
		// when the signature is computed.
		mergeMap(map);
		sign(map);
		// 昵称在签名之后加入，不参与签名
		try {
			map.put("nickName", URLEncoder.encode(userInfo.getNickName() == null ? "" : userInfo.getNickName(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return map;
	}

	@Override
	public void parseResponse(String data) {
		try {
			JSONObject json = new JSONObject(data);
			int code = json.getInt("code");
			if (code == 200) {
				UserMsgBean userMsg = gson.fromJson(data, UserMsgBean.class);
				userInfo.setUserId(userMsg.getData().getUserId());
				userInfo.setUserName(userMsg.getData().getUserName());
				userInfo.setUserType(userMsg.getData().getUserType());
				userInfo.setPassword(userInfo.getPassword());
				// For userType 0, the server's pwd is kept and password becomes its MD5; other
				// user types keep the password that was sent.
				if(userMsg.getData().getUserType() == 0) {
					userInfo.setPwd(userMsg.getData().getPwd());
					userInfo.setPassword(CryptogramUtil.encryptMD5(userInfo.getPwd()));
				}
				userInfo.setThirdPartyId(userInfo.getThirdPartyId());
				userInfo.setNickName(userInfo.getNickName());
				userInfo.setAccountType(userMsg.getData().getAccountType());
				userInfo.setEmail(userMsg.getData().getEmail());
				userInfo.setEmailValid(userMsg.getData().getEmailValid());
				// Local time in milliseconds, written as a decimal string.
				userInfo.setClientDate(String.valueOf(System.currentTimeMillis()));
				userInfo.setGameUserId(userMsg.getData().getGameUserId());
				userInfo.setSdkToken(userMsg.getData().getSdkToken());
				userInfo.setName(userMsg.getData().getName());
				userInfo.setAge(userMsg.getData().getAge());
				userInfo.setVerified(userMsg.getData().getVerified());
				// 缺少gameUserId时按失败处理
				if (userMsg.getData().getGameUserId() == null){
					// 111111 is also the code used in the catch below, so it does not tell a
					// missing gameUserId apart from a parse error.
					sendMessage(FAIL, 111111, " gameUserId error ");
				} else {
					LoginInfo loginInfo = new LoginInfo();
					loginInfo.setAppId(configBean.getAppId());
					loginInfo.setClientDate(String.valueOf(System.currentTimeMillis()));
					loginInfo.setUserId(userMsg.getData().getUserId());
					String token = userMsg.getToken();
					// The token and user are set on the shared response before the database
					// writes; a new Response carrying the same values goes to the listener.
					SDKFunctionHelper.getInstance().getResponse().setToken(token);
					SDKFunctionHelper.getInstance().getResponse().setUserInfo(userInfo);
					// firstLogin is true only when the server sends exactly 1; 0 or 2 both give
					// false.
					netParamsBean.setFirstLogin(userMsg.getData().getFirstLogin()==1 ? true:false);
					netParamsBean.setThirdPartyId(userInfo.getThirdPartyId());
					// unionid is given the thirdPartyId value, so both stay equal for the next
					// request.
					netParamsBean.setUnionid(userInfo.getThirdPartyId());
					UserDBManager.getInstance(context).insertOrUpdate(userInfo);
					LoginDBManager.getInstance(context).insertOrUpdate(loginInfo);
					Response response = new Response();
					response.setToken(token);
					response.setUserInfo(userInfo);
					response.setNetParamsBean(netParamsBean);
					SDKFunctionHelper.getInstance().getResponse().setNetParamsBean(netParamsBean);
					sendMessage(SUCCESS, 0, response);
				}
			} else {
				// getString throws if error_msg is absent, which falls into the catch and reports
				// 111111 instead of the server's code.
				String errMsg = json.getString("error_msg");
				sendMessage(FAIL,code, errMsg);
			}
		} catch (Exception e) {
			sendMessage(FAIL,111111, e.getMessage());
		}
	}

	@Override
	public void onComplete(String data) {
		parseResponse(data);
	}
	
	/**
	 * 调用网络
	 */
	public void netWork() {
		Map<String,Object> map = getMap();
		if (map != null) {
			String URL = manager.getUrlHead() + Constant.URL_REGISTER;
			// The result comes back later through onComplete or onFault on this object.
			manager.doPostWithoutDialog(URL, map, this);
		}
	}

	@Override
	public void onFault(String msg) {
		sendMessage(FAIL, 30501, msg);
	}
}
