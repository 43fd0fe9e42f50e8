/*
 * Declares a generic callback that receives a bean when a web-service call completes.
 */
package com.eltefen.safarini.listener;

public interface BaseListener {
	public interface OnWebServiceCompleteListener<T> {
		void onWebServiceComplete(T bean);
	}
}
