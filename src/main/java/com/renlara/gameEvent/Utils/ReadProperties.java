/*
 * Loads the asset road7_config.properties, where each line is stored in Encrypt's form. It
 * decrypts the asset line by line into plain properties text and wraps the result in
 * SDKConfigData. On any exception it logs the error and still returns an SDKConfigData built from
 * whatever was loaded, which may be empty.
 */
package com.renlara.gameEvent.Utils;

import android.content.Context;

import com.renlara.gameEvent.bean.SDKConfigData;
import com.renlara.sdk.utils.LogUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class ReadProperties {

    public static SDKConfigData createSDKConfigData(Context context){
        Properties pro=new Properties();
        try {
            InputStream istrm = context.getAssets().open("road7_config.properties");
            InputStreamReader streamReader = new InputStreamReader(istrm);
            BufferedReader reader = new BufferedReader(streamReader);
            String tempString = null;
            String newString = "";
            while ((tempString = reader.readLine()) != null){
                // Each line is decrypted on its own and joined with a newline, so Properties.load
                // can parse the plain text.
                newString = newString + Encrypt.decrypt(tempString) + "\n";
            }
            reader.close();
            InputStream is = new ByteArrayInputStream(newString.getBytes("utf-8"));
            pro.load(is);
        } catch (Exception ex) {
            LogUtils.e("get road7_config.properties wrong" );
        }
        return new SDKConfigData(pro);
    }

}
