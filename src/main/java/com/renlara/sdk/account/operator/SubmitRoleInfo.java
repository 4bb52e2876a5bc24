/*
 * Reports a game role's state to the server along with user, device and package details. The
 * constructor captures the current user from SDKFunctionHelper's shared response. If that user or
 * its gameUserId is missing, getMap tries to recover it through CheckUtil. getMap returns null
 * when recovery fails, and netWork then sends nothing. A 200 reply gives SUCCESS with an empty
 * Response; other codes give FAIL with the server's code, JSON errors give 111111, and transport
 * faults give 30501.
 */
package com.renlara.sdk.account.operator;

import android.os.Build;
import android.text.TextUtils;

import com.renlara.SDKFunctionHelper;
import com.renlara.gameEvent.bean.GameRoleBean;
import com.renlara.interfaces.BaseHelper;
import com.renlara.interfaces.HttpInterface;
import com.renlara.localbeans.UserInfo;
import com.renlara.manager.Response;
import com.renlara.net.HttpNetWork;
import com.renlara.sdk.account.constant.Constant;
import com.renlara.sdk.utils.DateUtil;
import com.renlara.sdk.utils.DeviceUtil;
import com.renlara.sdk.utils.NetWorkUtil;
import com.renlara.util.CheckUtil;
import com.renlara.util.ConstantUtil;
import com.renlara.util.ReadProperties;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传角色信息
 *
 */
public class SubmitRoleInfo extends BaseHelper implements HttpInterface, HttpNetWork.HttpConnectionCallback {

	/**
	 * Sent unchanged as "type"; its meaning is set by the caller.
	 */
	private int type;
	private GameRoleBean gameRoleBean;
	private UserInfo userInfo;
	
	public SubmitRoleInfo(int type, GameRoleBean gameRoleBean) {
		super(SDKFunctionHelper.getInstance().getContext());
		this.type = type;
		this.gameRoleBean = gameRoleBean;
		// Read once at construction and may be null if nobody is signed in yet.
		userInfo = SDKFunctionHelper.getInstance().getResponse().getUserInfo();
	}

	@Override
	public Map<String, Object> getMap() {
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("appId", configBean.getAppId());
		// userId is fixed here. If userInfo is null now and is recovered below, userId stays 0
		// while gameUserId comes from the recovered user.
		if(userInfo != null){
			map.put("userId", userInfo.getUserId());
		}else{
			map.put("userId",0);
		}
		map.put("type", type);//角色上传类型
		map.put("roleId", gameRoleBean.getRoleId());//角色Id
		map.put("roleName", gameRoleBean.getRoleName());//角色名
		map.put("level", gameRoleBean.getLevel());//角色等级
		map.put("vipLevel", gameRoleBean.getVipLevel());//VIP等级
		map.put("roleCreateTime", gameRoleBean.getCreateRoleTime());//创建角色时间
		map.put("gameZoneId", gameRoleBean.getGameZoneId());//区服id
		map.put("source", ConstantUtil.SOURCE_ANDROID);//来源
		map.put("packageId", configBean.getPackageId());
		map.put("network", NetWorkUtil.isWifiConnect(context)?0:1);//wifi为0，否则为1
		map.put("model", Build.MODEL);//设备型号
		map.put("operatorOs","android"+Build.VERSION.RELEASE);//操作系统
		map.put("deviceNo", deviceNo);//设备号
		map.put("device", DeviceUtil.getAndroidId(context));//设备
		map.put("packageName", configBean.getPackageName());//包名
		map.put("version", DeviceUtil.getVersion(context));//版本号
		map.put("sdkVersion", configBean.getSdkVersion());//sdk版本号
		map.put("clientTime", DateUtil.getCurrentTimeFormat());//上传时间
		// netParamsBean may be null here, so exInfo falls back to "".
		if(netParamsBean != null){
			map.put("exInfo", netParamsBean.getExInfo());//拓展字段
		}else{
			map.put("exInfo", "");
		}
		map.put("isp",NetWorkUtil.getNetOperator(context));//isp
		map.put("report",ReadProperties.getProperties(context, "game_id.properties"));
		try{
			// The recovered user replaces the field, so a later getMap on this instance skips this
			// step.
			if(userInfo == null) {
				CheckUtil.getInstance(SDKFunctionHelper.getInstance().getContext()).uploadData(userInfo, 0);
				userInfo = CheckUtil.getInstance(SDKFunctionHelper.getInstance().getContext()).checkUserInfo(userInfo);
			}
			if(userInfo == null) {
				return null;
			}
			String gameUserId = userInfo.getGameUserId();
			// Both null and "" trigger a second lookup, and whatever checkGameUserId returns is
			// sent.
			if (TextUtils.isEmpty(gameUserId)) {
				CheckUtil.getInstance(SDKFunctionHelper.getInstance().getContext()).uploadData(userInfo, 0);
				gameUserId = CheckUtil.getInstance(SDKFunctionHelper.getInstance().getContext()).checkGameUserId();
			}
			map.put("gameUserId", gameUserId);
		}catch (Exception e){
			// Any exception during recovery ends with a null return, so netWork posts nothing.
			map.put("gameUserId","0");
			return null;
		}
		// Signing runs only after gameUserId is added, so that value is covered by the signature.
		sign(map);
		return map;
	}

	@Override
	public void parseResponse(String data) {
		JSONObject json;
		try {
			json = new JSONObject(data);
			int code = json.getInt("code");
			// optString yields "" when error_msg is absent, so a non-200 reply without a message
			// still reports the server's code.
			String msg = json.optString("error_msg");
			if(code == 200){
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
			String URL = manager.getUrlHead() + Constant.URL_SUBMIT_ROLE;
			// Posts without a dialog; the outcome arrives through onComplete or onFault.
			manager.doPostWithoutDialog(URL, map, this);
		}
	}

	@Override
	public void onFault(String msg) {
		sendMessage(FAIL, 30501, msg);
	}

}
