/*
 * Reversible text scrambling used for the config asset. encrypt turns each UTF-8 byte into three
 * characters, and decrypt turns each group of three back into one byte. On an encoding error
 * either method returns an empty string.
 */
package com.renlara.gameEvent.Utils;

import java.io.UnsupportedEncodingException;
import java.util.Random;

/**
 * 加密解密工具
 */

public class Encrypt {

	/**
	 * 用于String加密
	 */
	public static String encrypt(String oldStr){
		String newStr = "";
		Random random = new Random();
		try {
			byte[] plainText = oldStr.getBytes("UTF-8");
			byte[] newText = new byte[plainText.length*3];
			int temp = 0;
			for (int i = 0; i < plainText.length; i++){
				byte plainByte = plainText[i];
				byte b1 = (byte) (plainByte ^ 0xf);
				byte c1 = (byte) (b1%16);
				byte c2 = (byte) (b1/16);
				// Random offset from 0 to 9, so the same input gives different output on each
				// call; it is stored as the third character so decrypt can remove it.
				byte c3 = (byte) random.nextInt(10);				
				// Example: 'a' (97) XOR 0xf is 110, which gives low nibble 14 and high nibble 6;
				// with a c3 of 2 the output bytes are 81, 74 and 69, which is "QJE".
				c1 = (byte) (c1 + 65 + c3);
				c2 = (byte) (c2 + 65 + c3 + 1);
				c3 = (byte) (c3*2+65);
				newText[temp] = c1;				
				newText[temp+1] = c2;
				newText[temp+2] = c3;
				temp+=3;
			}
			newStr = new String(newText, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return newStr;
	}

	/**
	 * 用于String解密
	 */
	public static String decrypt(String newStr){
		String oldStr = "";
		try {
			byte[] plainText = newStr.getBytes("UTF-8");
			// Characters past the last full group of three are dropped.
			byte[] oldText = new byte[plainText.length/3];
			int temp = 0;
			for (int i = 0; i < oldText.length; i++){
				byte c1 =  plainText[temp];
				byte c2 = plainText[temp+1];
				byte c3 = plainText[temp+2];
				temp+=3;
				
				// Tracing "QJE": c3 = (69-65)/2 = 2, c1 = 81-65-2 = 14, c2 = (74-65-2-1)*16+14 =
				// 110, and 110 XOR 0xf = 97, the byte 'a'.
				c3 = (byte) ((c3-65)/2);
				c1 = (byte) (c1 - 65 -c3);
				c2 =(byte) ( (byte)(c2-65-c3-1)*16+c1);
				c1 = (byte) (c2^0xf);
				
				oldText[i] = c1;
			}
			oldStr = new String(oldText, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return oldStr;
	}
}
