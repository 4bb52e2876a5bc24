/*
 * String key-value store for config values, backed by a Properties object. It can be created empty
 * or copied from an existing Properties.
 */
package com.renlara.gameEvent.bean;

import java.util.Properties;

public class SDKConfigData {
    private Properties configs;

    public SDKConfigData() {
        configs = new Properties();
    }

    /**
     * 用Properties对象创建SDKConfigData
     * @param pro 需要赋值的Properties对象
     */
    public SDKConfigData(Properties pro) {
        this();
        if (pro != null) {
            // Copies every key through getProperty; a null argument leaves the store empty.
            for (Object o : pro.keySet()) {
                this.put(o.toString(), pro.getProperty(o.toString()));
            }
        }
    }

    public void put(String key, String value) {
        this.configs.put(key, value);
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    public String getValue(String key) {
        // Returns null for a missing key rather than a default, so callers that parse numbers must
        // expect null.
        return configs.containsKey(key) ? configs.getProperty(key) : null;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("渠道配置数据为：\n");
        if (configs != null) {
            for (Object key : configs.keySet()) {
                builder.append(key.toString() + ":" + configs.getProperty(key.toString())
                    + "\n");
            }
        }
        return builder.toString();
    }
}
