/*
 * Process-wide holder for the CustomerServiceParam that WebViewActivity reads in initParmas. It
 * must be set through setCustomerServiceParam before that activity is created.
 */
package com.renlara.library;

import android.content.Context;

import com.meltevia.integrate.bean.CustomerServiceParam;

public class WebViewHelper {
	private Context context;

	private CustomerServiceParam customerServiceParam;

	public CustomerServiceParam getCustomerServiceParam() {
		return customerServiceParam;
	}

	public void setCustomerServiceParam(CustomerServiceParam customerServiceParam) {
		this.customerServiceParam = customerServiceParam;
	}

	private static volatile WebViewHelper instance;

	/**
	 * Double-checked locking on the volatile field creates at most one instance; the Context from
	 * the first call is kept and later ones are ignored.
	 */
	public static WebViewHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (WebViewHelper.class) {
				if (instance == null) {
					instance = new WebViewHelper(context);
				}
			}
		}
		return instance;
	}
	
	private WebViewHelper(Context context) {
		this.context = context;
	}
	
	
	
}
