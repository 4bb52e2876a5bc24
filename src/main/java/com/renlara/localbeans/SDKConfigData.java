/*
 * Wraps a Properties table of string settings behind put, contains and getValue. Only keys added
 * through put or the copying constructor are stored.
 */
package com.renlara.localbeans;

import java.util.Iterator;
import java.util.Properties;

public class SDKConfigData {

	private Properties configs = new Properties();

	public SDKConfigData(){}
	/**
	 * Copies each key of the given table through put. A null table leaves this object empty.
	 */
	public SDKConfigData(Properties pro){
		this();
		if(pro != null){
			Iterator<Object> it = pro.keySet().iterator();
			String key;
			while(it.hasNext()){
				key = it.next().toString();
				put(key, pro.getProperty(key));
			}
		}
	}
	
	// 放入数据
	public void put(String key, String value) {
		configs.put(key, value);
	}

	// 检查是否存在某个数据
	public boolean contains(String key) {
		return configs.containsKey(key);
	}

	// 获取数据
	public String getValue(String key) {
		// A missing key returns null rather than throwing.
		if (configs.containsKey(key)) {
			return configs.getProperty(key);
		} else {
			return null;
		}
	}

	@Override
	public String toString() {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append("渠道配置数据为：\n");
		return sBuilder.toString();
	}
}
