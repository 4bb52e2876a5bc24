/*
 * Turns an encrypted config string back into text through one shared instance: the Base64 is
 * decoded first, then AES decrypts it under the fixed key. Any failure, including bad Base64, bad
 * padding or a wrong key, is only logged and becomes an empty string, so a caller cannot tell a
 * failure from an empty value.
 */
package com.renlara.sdk.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the server's encrypted config values: Base64 of AES/ECB/PKCS5Padding under KEY.
 */
public class AESCommonUtil {
    private static final String KEY = "road7sdkcommon16";
    private static AESCommonUtil instance;

    public static synchronized AESCommonUtil getInstance() {
        if (instance == null) {
            instance = new AESCommonUtil();
        }
        return instance;
    }

    public String decrypt(String content) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"));
            return new String(cipher.doFinal(Base64.decode(content, Base64.DEFAULT)), "UTF-8");
        } catch (Exception e) {
            LogUtils.e("AES decrypt fail: " + e.getMessage());
            return "";
        }
    }
}
