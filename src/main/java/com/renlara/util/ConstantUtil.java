/*
 * Holds shared constants: relative request paths for the init, activation, notice and upload
 * endpoints, the preferences file name, and numeric codes for user types, account types and the
 * Android source.
 */
package com.renlara.util;

public class ConstantUtil {
    public final static String URL_INIT = "config-sdk/road7/config/init";
    public final static String URL_ACTIVATION = "extend-sdk/road7/report/device/activation";
    public final static String URL_NOTICE = "extend-sdk/road7/extend/notice/list";
    public final static String URL_UPLOADDATA = "extend-sdk/road7/extend/gameuserid/log";
    public final static String ACCOUNT_PREFERENCES = "live_account";
    public final static String COUNTRY_MOBILE_OPERATORS = "452";
    public static int USER_TYPE_VISTOR = 0;
    public static int USER_TYPE_POSITIVE = 1;
    /** 登录帐号类型 */
    public static int ACCOUNTTYPE_NORMAL = 0;
    public static int ACCOUNTTYPE_EMAIL = 1;
    /**
     * Account type codes are not contiguous: they are 0, 1 and 8.
     */
    public static int ACCOUNTTYPE_PHONE = 8;
    /** source android 1 */
    public static int SOURCE_ANDROID = 1;
}
