/*
 * Reversibly turns a string into three characters per UTF-8 byte and back again. Each byte gets
 * its own random offset, so encrypting the same text twice usually gives different output.
 */
package com.renlara.util;

import java.io.UnsupportedEncodingException;
import java.util.Random;

public class Encrypt {
    public static String encrypt(String oldStr) {
        String newStr = "";
        byte[] newText, plainText;
        byte b1, b2, c1, c2, c3;
        int i, temp = 0;
        Random rnd = new Random();
        try {
            plainText = oldStr.getBytes("UTF-8");
            newText = new byte[plainText.length * 3];
            for (i = 0; i < plainText.length; i++) {
                b1 = plainText[i];
                // Worked example for 'A' (65): 65 ^ 0x0F = 78, which splits into 78 % 16 = 14 and
                // 78 / 16 = 4. With a random offset of 3, the output bytes are 82, 73 and 71. For
                // ASCII input, every output byte is an uppercase letter.
                b2 = (byte) (b1 ^ 0x0F);
                c1 = (byte) (b2 % 16);
                c2 = (byte) (b2 / 16);
                c3 = (byte) (rnd.nextInt(10));
                c1 = (byte) (c1 + 65 + c3);
                c2 = (byte) (c2 + 65 + c3 + 1);
                // Storing the offset as c3 * 2 + 65 lets decrypt recover it as (c3 - 65) / 2 and
                // subtract it from the other two bytes.
                c3 = (byte) (c3 * 2 + 65);
                newText[temp] = c1;
                newText[temp + 1] = c2;
                newText[temp + 2] = c3;
                temp += 3;
            }
            newStr = new String(newText, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return newStr;
    }

    public static String decrypt(String newStr) {
        String oldStr = "";
        byte[] newText, cipherText;
        byte b1, b2, c1, c2, c3;
        int i, temp = 0;
        try {
            cipherText = newStr.getBytes("UTF-8");
            // Trailing characters beyond a multiple of three are ignored. For example, 82, 73, 71
            // gives offset 3 and halves 14 and 4, so b2 = 4 * 16 + 14 = 78 and 78 ^ 0x0F = 65.
            newText = new byte[cipherText.length / 3];
            for (i = 0; i < newText.length; i++) {
                c1 = cipherText[temp];
                c2 = cipherText[temp + 1];
                c3 = cipherText[temp + 2];
                temp = temp + 3;
                c3 = (byte) ((c3 - 65) / 2);
                c1 = (byte) (c1 - 65 - c3);
                c2 = (byte) (c2 - 65 - c3 - 1);
                b2 = (byte) (c2 * 16 + c1);
                b1 = (byte) (b2 ^ 0x0F);
                newText[i] = b1;
            }
            oldStr = new String(newText, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return oldStr;
    }
}
