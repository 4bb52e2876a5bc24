/*
 * Asks the server whether psd is the password of the given user. The signed map holds appId, the
 * user's userId and psd as passed. A 200 reply sends SUCCESS with an empty Response; any other
 * code sends FAIL with the server's code and error_msg. Malformed JSON gives 111111, and a
 * transport fault gives 30501.
 */
package com.renlara.sdk.account.operator;

import com.renlara.SDKFunctionHelper;
import com.renlara.interfaces.BaseHelper;
import com.renlara.interfaces.HttpInterface;
import com.renlara.localbeans.UserInfo;
import com.renlara.manager.Response;
import com.renlara.net.HttpNetWork;
import com.renlara.sdk.account.constant.Constant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校验密码
 *
 */
public class VerifyPassword extends BaseHelper implements HttpInterface, HttpNetWork.HttpConnectionCallback {

	private UserInfo userInfo;
	/**
	 * Sent exactly as given, with no hashing in this class.
	 */
	private String psd;

	public VerifyPassword(UserInfo userInfo,String psd){
		super(SDKFunctionHelper.getInstance().getContext());
		this.userInfo = userInfo;
		this.psd = psd;
	}

	@Override
	public Map<String, Object> getMap() {
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("appId", configBean.getAppId());
		map.put("userId",userInfo.getUserId());
		map.put("password",psd);
		sign(map);
		return map;
	}

	@Override
	public void parseResponse(String data) {
		JSONObject json;
		try {
			json = new JSONObject(data);
			int code = json.getInt("code");
			String msg = json.optString("error_msg");
			if (code == 200) {
				Response response = new Response();
				sendMessage(SUCCESS, 0, response);
			}else{
				sendMessage(FAIL, code, msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			sendMessage(FAIL, 111111, e.getMessage());
		}
	}

	public void netWork(){
		Map<String,Object> map = getMap();
		if (map != null) {
			String URL = manager.getUrlHead() + Constant.URL_VERIFY_PASSWORD;
			// Unlike the role upload, this uses doPost rather than doPostWithoutDialog.
			manager.doPost(URL, map, this);
		}
	}

	@Override
	public void onComplete(String data) {
		parseResponse(data);
	}

	@Override
	public void onFault(String msg) {
		sendMessage(FAIL, 30501, msg);
	}

}
