package com.meltefen.core;

public class Constants {

	/** 1 lets LogUtil.i and LogUtil.e print; init reads it from the manifest, onActivate may raise it. */
	public static int DEBUG = 0;

	/** 1 makes HttpRequest log each request and answer; onActivate sets it from the server. */
	public static int HTTP_DEBUG = 0;

	/** Where ActivateTask posts the activation; the host build points it at the ad platform. */
	public static String ACTIVATE_URL = "";
}
