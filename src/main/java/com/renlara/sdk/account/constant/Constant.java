/*
 * Shared constants for the account SDK: login action keys, numeric account and user type codes,
 * and relative server paths for account, role, order and captcha requests. Some of them are plain
 * static fields rather than final ones, so code at run time can reassign them.
 */
package com.renlara.sdk.account.constant;

/**
 * 常量
 */

public class Constant {

    public static final String LOGIN = "login";
    public static final String LOGIN_GUEST = "guest";
    public static final String LOGIN_REGISTER = "login_register";
    public static final String REGISTER = "register";
    public static final String KEY_GAMEUSERID = "key_gameUserId";
    public static final int USER_FIRST_LOGIN = 1;

    /**
     * Not final, so the guest type code (9999 by default) can be reassigned at run time.
     */
    public static int ACCOUNTTYPE_GUEST = 9999;
    /**
     * NORMAL and 7ROAD share the value 0, so a stored 0 cannot tell the two apart.
     */
    public static final int ACCOUNTTYPE_NORMAL = 0;
    public static final int ACCOUNTTYPE_7ROAD = 0;
    public static final int ACCOUNTTYPE_EMAIL = 1;
    /**
     * Not final, unlike the surrounding type codes.
     */
    public static int USER_VISIT_REGISTER = 2;
    public static final int ACCOUNTTYPE_QQ = 7;
    public static final int ACCOUNTTYPE_PHONE = 8;
    public static final int ACCOUNTTYPE_WEIXIN = 9;
    /**
     * 微信小号
     */
    public static final int ACCOUNTTYPE_WEIXIN_MA = 10;

    /**
     * The paths have no host and no leading slash, so they are appended to a base address when a
     * request is made.
     */
    public static String URL_REGISTER = "user-sdk/road7/user/cn/register";//注册接口
    public static String URL_LOGIN = "user-sdk/road7/user/login";//登录接口
    /**
     * The same path as FORGET_PWD_GET_CODE below.
     */
    public static String URL_FORGET_PWD = "user-sdk/road7/user/password/forget";//忘记密码接口
    public static String URL_BIND_VISITOR = "user-sdk/road7/user/visitor/bind";//绑定游客账号接口
    public static String URL_VERIFY_PASSWORD = "user-sdk/road7/user/password/verify";//验证原始密码接口
    public static String URL_BIND_CONTACT = "user-sdk/road7/user/contact/bind";//绑定接口
    public static String URL_GET_VALIDATE = "user-sdk/road7/user/validatecode/get";//发送验证码接口
    public static String URL_CHECK_VALIDATE = "user-sdk/road7/user/validatecode/check";//验证绑定的验证码接口
    public static String URL_BIND_THIRD_PARTY = "user-sdk/road7/user/thirdparty/bind";//绑定第三方登录账号接口
    public static String URL_BIND_QUERY_THIRD_PARTY = "user-sdk/road7/user/thirdparty/get";//第三方登录账号绑定查询接口
    public static String URL_SUBMIT_ROLE = "extend-sdk/road7/game/roleinfo/submit";//上传角色信息接口
    /**
     * The order list is the only path here under the pay-sdk prefix, and it is final.
     */
    public static final String URL_GET_ORDER_LIST = "pay-sdk/road7/pay/order/list";//订单列表接口

    public static String URL_CHANGE_PWD = "user-sdk/road7/user/password/change";//修改密码接口

    /**
     * Paths for the forgot-password flow: look up the bound phone or email, request a code, check
     * the code, then reset the password.
     */
    public static String GET_BIND_PHONE_OR_EMAIL = "user-sdk/road7/user/forget/user/check";//返回 邮箱 号码
    public static String FORGET_PWD_GET_CODE = "user-sdk/road7/user/password/forget";//忘记密码 获取验证码
    public static String CHECK_VERIFY_CODE = "user-sdk/road7/user/password/forget/code/check";//验证验证码
    public static String CHANGE_PWD = "user-sdk/road7/user/password/rest";//修改密码；验证手机号获取密码




    /**
     * User types (1 regular, 0 guest) are a separate code set from the account types above; the
     * guest account type is 9999, not 0.
     */
    public static final int USER_TYPE_POSITIVE = 1;//正式
    public static final int USER_TYPE_VISTOR = 0;//游客

    /**
     * The captcha paths are final, unlike most of the account paths.
     */
    public static final String GET_PIC_CODE = "user-sdk/road7/user/captcha/mobile/get";

    public static final String CHECK__PIC_VERIFY_CODE = "user-sdk/road7/user/captcha/check";

}
