/*
 * Encodes text with the public key and decodes it with the private key, both held here as Base64
 * key encodings and rebuilt on each call. encode returns Base64 without line breaks, which decode
 * accepts. Either method returns null on any failure instead of throwing, so callers must check
 * for null.
 */
package com.renlara.sdk.utils.rsa;

import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA for the passwords kept in the local user table: encode with the public key, decode with the private key.
 */
public class RSACoder {
    private static final String PUBLIC_KEY = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAL+2DrvC0HbtCYp2OHWcY4BM59M79EnVf5V1nDuTeTUA/BeGMCx6eMKNbD3Xwew4yoKhclWKCB1i/+AUfRLOpSECAwEAAQ==";
    private static final String PRIVATE_KEY = "MIIBVAIBADANBgkqhkiG9w0PVHJOANAXCW8fquI2KuSRNxQUq3MXk9YTvk5AakF9zSembIhm3ci8GaB/aPAhK7G8TGE1Y8MvVWm2du7eBqhC8SnJwyWzIWoOKUK/4XB4Lv0vSSUELNZWQwD3ai4gczTsL2U3HYs8Dx0cKnTD4hhd3/p85EmjNydqcPfscIVkg+JfjZKllyGfsKvtZBCfS55O/LUiPEIVVsZSRjNJ25nju6Ur/DWgo5EmxVA6nC0WBF13YvHTx7kAr+SmQopOVLWNwo9cIC43M4gjLG71toG1vKJp4713OTWQdJjdcYB9PUQbNlvzDzbhXj/GchXmorCLKhhfEydFwkiDkvKmKMbhuQsIBWFOF5TvMfU6HP7LyVtsohKj3ogqJ5usr7ozIZ6Tm3D6CuNVwFHEV8jiVFw39InXAOdKEM/GdDRJ9vciS7nFT/Nk2VS=";

    public static String encode(String text) {
        try {
            // PKCS#1 padding is random, so the same text gives a different encoding each time, and
            // the input must be at least 11 bytes shorter than the key, or the call returns null.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(android.util.Base64.decode(PUBLIC_KEY, android.util.Base64.DEFAULT))));
            return Base64.encode(cipher.doFinal(text.getBytes("UTF-8")));
        } catch (Exception e) {
            return null;
        }
    }

    public static String decode(String text) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(android.util.Base64.decode(PRIVATE_KEY, android.util.Base64.DEFAULT))));
            // The platform decoder with DEFAULT also accepts the unwrapped output of encode.
            return new String(cipher.doFinal(android.util.Base64.decode(text, android.util.Base64.DEFAULT)), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
