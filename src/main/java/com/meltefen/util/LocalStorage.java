/*
 * Wraps one private SharedPreferences file, named melteFenSdk, for string reads and writes.
 */
package com.meltefen.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own SharedPreferences.
 */
public class LocalStorage {

	private final SharedPreferences preferences;

	private LocalStorage(Context context) {
		preferences = context.getSharedPreferences("melteFenSdk", Context.MODE_PRIVATE);
	}

	/**
	 * Each call builds a new wrapper, but all of them open the same file, so values are shared.
	 */
	public static LocalStorage getInstance(Context context) {
		return new LocalStorage(context);
	}

	/** The stored value, or "" when there is none. */
	public String getString(String key) {
		return preferences.getString(key, "");
	}

	public void putString(String key, String value) {
		// apply() writes to disk in the background, but getString sees the new value at once.
		preferences.edit().putString(key, value).apply();
	}
}
