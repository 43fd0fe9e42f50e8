/*
 * Thin wrapper over one private SharedPreferences file; each getInstance call builds a new
 * wrapper, but all of them read and write the same named file, so stored values are shared.
 */
package com.eltefen.safarini.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 
 * @description Values kept between runs, in the app's shared preferences.
 *
 */
public class AppPreference {

	private static final String PREF_NAME = "safarini_pref";

	private SharedPreferences mPreferences;

	private AppPreference(Context context) {
		mPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static AppPreference getInstance(Context context) {
		return new AppPreference(context);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return mPreferences.getBoolean(key, defaultValue);
	}

	public String getString(String key, String defaultValue) {
		return mPreferences.getString(key, defaultValue);
	}

	public void putString(String key, String value) {
		// apply() writes to disk asynchronously, but the next read through any wrapper sees the
		// new value at once.
		mPreferences.edit().putString(key, value).apply();
	}
}
