package com.meltevia.integrate.util;

import com.renlara.sdk.utils.CryptogramUtil;

public class SignUtil {
    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String sign(String text) {
        return CryptogramUtil.encryptMD5(text);
    }
}
