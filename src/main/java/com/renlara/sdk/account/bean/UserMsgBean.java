/*
 * Shape of a login or register reply: the token plus a nested User. No setters exist, so every
 * field is filled from outside this class, and only getters expose it.
 */
package com.renlara.sdk.account.bean;

/**
 * 登录、注册接口返回 {code, error_msg, token, data}
 */
public class UserMsgBean {

	/**
	 * Token at the top level of the reply, separate from the sdkToken inside User.
	 */
	private String token;
	private User data;

	public String getToken() {
		return token;
	}

	public User getData() {
		return data;
	}

	/**
	 * Any field left unfilled keeps its Java default, 0 for the ints and null for the strings.
	 */
	public static class User {
		private int userId;
		private String userName;
		private int userType;
		private String gameUserId;
		private int accountType;
		private String email;
		private int emailValid;
		private String sdkToken;
		private String telephone;
		private String name;
		private int age;
		private int verified;
		// 绑定列表，JSON 数组字符串
		private String binds;
		private int firstLogin;
		// 游客注册时服务器生成的明文密码
		private String pwd;

		public int getUserId() {
			return userId;
		}

		public String getUserName() {
			return userName;
		}

		public int getUserType() {
			return userType;
		}

		public String getGameUserId() {
			return gameUserId;
		}

		public int getAccountType() {
			return accountType;
		}

		public String getEmail() {
			return email;
		}

		public int getEmailValid() {
			return emailValid;
		}

		public String getSdkToken() {
			return sdkToken;
		}

		public String getTelephone() {
			return telephone;
		}

		public String getName() {
			return name;
		}

		public int getAge() {
			return age;
		}

		public int getVerified() {
			return verified;
		}

		/**
		 * Returned as raw text; nothing here parses it.
		 */
		public String getBinds() {
			return binds;
		}

		public int getFirstLogin() {
			return firstLogin;
		}

		public String getPwd() {
			return pwd;
		}

		/**
		 * binds 中的一项，只用到列表长度
		 */
		public static class BindBean {
		}
	}
}
