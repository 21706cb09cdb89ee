/*
 * Builds the activation body. DeviceInfoUtil gathers app and device facts into an ActivateRequest.
 * getActivateJson then copies them into the caller's JSONObject under appId, appKey,
 * applicationInformation and deviceInformation. The nested classes each turn their fields into a
 * JSON object through a map.
 */
package com.meltefen.model.request;

import android.content.Context;

import com.meltefen.util.DeviceInfoUtil;
import com.meltefen.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * What the SDK tells the server about the app and the device.
 */
public class ActivateRequest {

	public String appId;
	public String appKey;
	public ApplicationInfo applicationInfo = new ApplicationInfo();
	public DeviceInfo deviceInfo = new DeviceInfo();

	public static class ApplicationInfo {
		public String packageName;
		public String versionName;
		/**
		 * A long, so large version codes fit.
		 */
		public long versionCode;

		public JSONObject getJson() {
			Map<String, Object> json = new HashMap<>();
			json.put("packageName", packageName);
			json.put("versionName", versionName);
			json.put("versionCode", versionCode);
			return new JSONObject(json);
		}
	}

	public static class DeviceInfo {
		public String model;
		public String osVersion;
		public String androidId;
		public String deviceId;

		public JSONObject getJson() {
			Map<String, Object> json = new HashMap<>();
			json.put("model", model);
			json.put("osVersion", osVersion);
			json.put("androidId", androidId);
			json.put("deviceId", deviceId);
			return new JSONObject(json);
		}
	}

	/**
	 * Fills json with the activation request of appId and appKey and returns it.
	 */
	public static JSONObject getActivateJson(Context context, JSONObject json, String appId, String appKey) {
		// The passed json is filled in place and also returned.
		ActivateRequest activateRequest = DeviceInfoUtil.getDeviceInfo(context, appId, appKey);
		try {
			json.put("appId", activateRequest.appId);
			json.put("appKey", activateRequest.appKey);
			json.put("applicationInformation", activateRequest.applicationInfo.getJson());
			json.put("deviceInformation", activateRequest.deviceInfo.getJson());
		} catch (JSONException e) {
			LogUtil.e("melteFenSdk", "激活参数异常 " + e.getMessage());
		}
		return json;
	}
}
