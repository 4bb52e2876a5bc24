/*
 * Gathers string constants that serve as key names, with general keys at the top level and user
 * and role keys in the nested User and Role classes. Each constant's value is the literal key
 * text. Changing a value therefore changes the key for every place that uses the constant, while
 * renaming the constant leaves the key text alone.
 */
package com.renlara.parameters;

public class NetWorkName {

	public static final String VERSION = "version";
	public static final String PACKAGEID = "packageId";
	public static final String SDKVERSION = "sdkVersion";
	public static final String ISP = "isp";
	public static final String NETWORK = "network";
	public static final String DEVICE = "device";
	public static final String DEVICENO = "deviceNo";
	public static final String MODEL = "model";
	public static final String SIGN = "sign";
	public static final String AMOUNT = "amount";
	public static final String KEY = "key";
	public static final String PACKAGENAME = "packageName";
	public static final String CLIENTTIME = "clientTime";
	public static final String CAPTCHA = "captcha";
	public static final String CHANNEL = "channel";
	public static final String GAMEORDERID ="gameOrderId";
	public static final String PRODUCTNAME = "productName";
	public static final String EXINFO = "exInfo";
	public static final String ITEMTYPE = "itemType";
	public static final String CURRENCY = "currency";
	public static final String ISOFFICIAL = "isOfficial";
	public static final String APPID = "appId";
	public static final String OPERATOROS ="operatorOs";
	public static final String CONTACTTYPE = "contactType";
	/**
	 * The constant name differs from its value: PWD yields "newPassword", while User.PASSWORD
	 * below yields "password".
	 */
	public static final String PWD = "newPassword";
	public static final String REPORT = "report";
	public static final String FINDTYPE = "findType";
	public static final String CODE = "code";
	public static final String SOURCE = "source";


	/**
	 * Keys describing an account, reached as NetWorkName.User.USERID and so on; the class only
	 * carries constants.
	 */
	public static class User {

		public static final String USERID = "userId";
		public static final String USERNAME = "userName";
		public static final String TELEPHONE = "telephone";
		public static final String NICKNAME = "nickName";
		public static final String PASSWORD = "password";
		public static final String UNIONID = "unionId";
		public static final String USERCHANNEL = "userChannel";
		public static final String THIRDTOKEN = "thirdToken";
		public static final String THIRDPARTYID = "thirdPartyId";
		public static final String NAME = "name";
		public static final String IDCARD = "idCard";
		public static final String EMAIL = "email";
		public static final String GAMEUSERID = "gameUserId";
		public static final String ACCOUNTTYPE = "accountType";
	}

	/**
	 * Keys describing a game role; TYPE and LEVEL are generic names, so only the enclosing Role
	 * class ties them to a role.
	 */
	public static class Role {
		public static final String GAMEZONEID = "gameZoneId";
		public static final String ROLECREATETIME = "roleCreateTime";
		public static final String VIPLEVEL = "vipLevel";
		public static final String TYPE = "type";
		public static final String LEVEL = "level";
		public static final String ROLENAME = "roleName";
		public static final String ROLEID = "roleId";

	}
}
