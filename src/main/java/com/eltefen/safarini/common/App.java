/*
 * Keeps the running Application in a static field set in onCreate, so getInstance returns null
 * until the process has created it.
 */
package com.eltefen.safarini.common;

import android.app.Application;

import com.eltefen.safarini.BuildConfig;

/**
 * 
 * @description Application class, gives the running instance to classes that have no context.
 *
 */
public class App extends Application {

	/**
	 * Copied once from the build flag when the class loads.
	 */
	public static boolean isDebuggable = BuildConfig.DEBUG;

	private static App mInstance;

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
	}

	public static App getInstance() {
		return mInstance;
	}
}
