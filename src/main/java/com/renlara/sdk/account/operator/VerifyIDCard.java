/*
 * Submits a real-name check of account, ID number and name as a signed map, using doPost with an
 * inline endpoint path. On code 200 it reads data.age and writes that age, plus a verified value
 * of 200, onto the user held by SDKFunctionHelper's shared response. It then sends SUCCESS with an
 * empty Response. Other codes are reported as FAIL with the server's code, JSON errors as 111111,
 * and transport faults as 30501.
 */
package com.renlara.sdk.account.operator;

import com.renlara.SDKFunctionHelper;
import com.renlara.interfaces.BaseHelper;
import com.renlara.interfaces.HttpInterface;
import com.renlara.manager.Response;
import com.renlara.net.HttpNetWork;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyIDCard extends BaseHelper implements HttpInterface, HttpNetWork.HttpConnectionCallback {

	private String account;
	private String idCard;
	private String name;
	
	
	public VerifyIDCard(String account,String idCard,String name) {
		super(SDKFunctionHelper.getInstance().getContext());
		this.account = account;
		this.idCard = idCard;
		this.name = name;
	}

	@Override
	public Map<String, Object> getMap() {
		// The three constructor values are placed as given, so nulls go into the signed map
		// unchanged.
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("packageId", configBean.getPackageId());
		map.put("appId", configBean.getAppId());
		map.put("userName",account);
		map.put("idCard",idCard);
		map.put("name",name);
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
			if(code == 200){
				// Success needs data.age as an integer; if it is missing, a JSONException turns
				// the reply into FAIL 111111.
				JSONObject jsonData = json.getJSONObject("data");
				int age = jsonData.getInt("age");
				SDKFunctionHelper.getInstance().getResponse().getUserInfo().setAge(age);
				SDKFunctionHelper.getInstance().getResponse().getUserInfo().setVerified(200);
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
	
	/**
	 * 调用网络
	 */
	public void netWork() {
		Map<String,Object> map = getMap();
		if (map != null) {
			String URL = manager.getUrlHead() + "user-sdk/road7/user/verified";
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
