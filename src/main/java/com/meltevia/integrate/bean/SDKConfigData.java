/*
 * Copy of the SDK's config Properties, read by key or as one flat JSON object of strings.
 */
package com.meltevia.integrate.bean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Properties;

public class SDKConfigData {
    private Properties configs = new Properties();

    public SDKConfigData(Properties pro) {
        // putAll copies the entries present now, so later changes to pro don't reach this object.
        configs.putAll(pro);
    }

    public String getValue(String key) {
        return configs.getProperty(key);
    }

    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            // stringPropertyNames lists only entries whose key and value are both strings; any
            // other entry is left out of the JSON.
            for (String key : configs.stringPropertyNames()) {
                json.put(key, configs.getProperty(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
