package com.renlara.sdk.utils;

import java.util.regex.Pattern;

/**
 * Input checks and the double-click guard of the SDK screens.
 */
public class CommonUtil {
    private static final long CLICK_INTERVAL = 500;
    private static long lastClickTime;

    /**
     * true when called again within 500 ms of the last call.
     */
    public static boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        boolean isDouble = now - lastClickTime < CLICK_INTERVAL;
        lastClickTime = now;
        return isDouble;
    }

    /**
     * Mainland mobile number: 11 digits starting with 1[3-9].
     */
    public static boolean isMobileNum(String mobile) {
        return mobile != null && Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }

    /**
     * Real name: two or more Chinese characters (middle dot allowed).
     */
    public static boolean isLegalName(String name) {
        return name != null && Pattern.matches("^[\\u4e00-\\u9fa5][\\u4e00-\\u9fa5·]+$", name);
    }

    /**
     * Password characters: letters, digits and common punctuation; the length is checked by the caller.
     */
    public static boolean pwdFormat(String pwd) {
        return pwd != null && Pattern.matches("^[A-Za-z0-9!@#$%^&*._\\-]+$", pwd);
    }

    /**
     * Account characters: letters, digits and underscore, starting with a letter; the length is checked by the caller.
     */
    public static boolean accountFormat(String account) {
        return account != null && Pattern.matches("^[A-Za-z][A-Za-z0-9_]*$", account);
    }
}
