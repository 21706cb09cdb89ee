package com.meltefen.util;

import android.util.Log;

import com.meltefen.core.Constants;

public class LogUtil {

	/** Printed only when Constants.DEBUG is 1. */
	public static void i(String tag, String msg) {
		if (Constants.DEBUG == 1) {
			Log.i(tag, msg);
		}
	}

	/** Printed only when Constants.DEBUG is 1. */
	public static void e(String tag, String msg) {
		if (Constants.DEBUG == 1) {
			Log.e(tag, msg);
		}
	}

	/** Always printed. */
	public static void showInfo(String tag, String msg) {
		Log.i(tag, msg);
	}
}
