package com.meltefen.util;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception with the app's id, then hands it on to the handler that was there
 * before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final CrashHandler instance = new CrashHandler();
	private Thread.UncaughtExceptionHandler defaultHandler;
	private String appId;

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context, String appId) {
		this.appId = appId;
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		LogUtil.showInfo("melteFenSdk", "appId:" + appId + " 崩溃 thread:" + thread.getName() + "\n" + Log.getStackTraceString(ex));
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
