/*
 * Internal init result, carrying no data for either outcome.
 */
package com.renlara.internal.interfaces;

public interface InitCallBack {
	void success();

	void fail();
}
