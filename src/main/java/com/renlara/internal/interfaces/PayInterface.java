/*
 * Starts a payment with the given params over the given activity.
 */
package com.renlara.internal.interfaces;

import android.app.Activity;

import com.meltevia.integrate.bean.PayParams;

public interface PayInterface {
	void pay(Activity activity, PayParams params);
}
