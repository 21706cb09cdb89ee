/*
 * Builds the activation request from the given app id and key plus what the package manager,
 * Build, Settings.Secure and the tracking SDK report about this app and device.
 */
package com.meltefen.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.meltefen.model.request.ActivateRequest;
import com.reyun.tracking.sdk.Tracking;

public class DeviceInfoUtil {

	/**
	 * The app's package and version and the device's model, OS version, androidId and tracking id.
	 */
	public static ActivateRequest getDeviceInfo(Context context, String appId, String appKey) {
		ActivateRequest activateRequest = new ActivateRequest();
		activateRequest.appId = appId;
		activateRequest.appKey = appKey;
		activateRequest.applicationInfo.packageName = context.getPackageName();
		try {
			// A NameNotFoundException here leaves versionName and versionCode unset and is only
			// logged in debug mode; the request is still returned with every other field filled
			// in.
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			activateRequest.applicationInfo.versionName = packageInfo.versionName;
			activateRequest.applicationInfo.versionCode = packageInfo.getLongVersionCode();
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.e("melteFenSdk", "未找到应用信息 " + e.getMessage());
		}
		activateRequest.deviceInfo.model = Build.MODEL;
		activateRequest.deviceInfo.osVersion = Build.VERSION.RELEASE;
		// Since Android 8 this id differs per app signing key and user, so it identifies the
		// device only as seen by this app.
		activateRequest.deviceInfo.androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		activateRequest.deviceInfo.deviceId = Tracking.getDeviceId();
		return activateRequest;
	}
}
