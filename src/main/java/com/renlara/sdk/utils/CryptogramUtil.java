/*
 * Builds request signatures in two steps: genCode flattens the parameters into text, the caller
 * appends the key, and encryptMD5 hashes the result. Sorting by key makes the text independent of
 * map order, so {b=2, a=1} always gives "a=1&b=2".
 */
package com.renlara.sdk.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signing: sign = encryptMD5(genCode(params) + appKey).
 */
public class CryptogramUtil {

    /**
     * The text to sign: the parameters sorted by key, as "k1=v1&k2=v2".
     */
    public static String genCode(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy sorts keys in natural String order, upper case before lower, and throws
        // on a null key; a null value is written as the word null.
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    /**
     * Lowercase hex MD5 of the UTF-8 bytes.
     */
    public static String encryptMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking to 0..255 stops negative bytes from sign-extending and %02x pads to two
                // digits, so 0x0f becomes "0f" and the result is always 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
