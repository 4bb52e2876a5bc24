/*
 * Loads properties files from the app's assets, either as a JSON string of all key–value pairs or,
 * after decrypting each line with Encrypt.decrypt, as an SDKConfigData. Both methods read the
 * asset line by line, rejoin the lines with newlines and pass the result to Properties.load.
 */
package com.renlara.util;

import android.content.Context;

import com.renlara.localbeans.SDKConfigData;
import com.renlara.parameters.ConfigBean;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadProperties {

	public static String getProperties(Context context,String filename) {
		Properties pro = new Properties();
		try {
			InputStream is = context.getAssets().open(filename);
			InputStreamReader isReader = new InputStreamReader(is);
			BufferedReader reader = new BufferedReader(isReader);
			String tempString = null;
			String newString = "";
			while ((tempString = reader.readLine()) != null) {
				newString += tempString + "\n";
			}
			reader.close();
			InputStream stream = new ByteArrayInputStream(newString.getBytes("utf-8"));
			pro.load(stream);
		} catch (Exception e) {
		}
		JSONObject jsonObject = new JSONObject();
		// Key order follows the Properties hash ordering, not the order of the lines in the file.
		for (Object key : pro.keySet()) {
			try {
				jsonObject.put(key.toString(),pro.getProperty(key.toString(),""));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonObject.toString();
	}
	
	public static SDKConfigData createSDKConfigData(Context context) {
		Properties pro = new Properties();
		SDKConfigData data = null;
		// A null context returns null; a failed read still returns an SDKConfigData built from
		// whatever was loaded, which may be nothing.
		if (context != null) {
			try {
				InputStream is = context.getAssets().open("road7_config.properties");
				InputStreamReader isReader = new InputStreamReader(is);
				BufferedReader reader = new BufferedReader(isReader);
				String tempString = null;
				String newString = "";
				// each line of the config asset is stored encrypted
				while ((tempString = reader.readLine()) != null) {
					newString += Encrypt.decrypt(tempString) + "\n";
				}
				reader.close();
				InputStream stream = new ByteArrayInputStream(newString.getBytes("utf-8"));
				pro.load(stream);
			} catch (Exception e) {
				e.printStackTrace();
			}

			data = new SDKConfigData(pro);
		}
		return data;
	}

	@Deprecated
	public static ConfigBean createConfigBean(Context context) {
		return null;
	}
}
