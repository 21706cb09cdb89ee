/*
 * Parses the activation answer with opt getters, so a missing key gives a default instead of
 * throwing. sdkList holds one NeoSdkList per element of the sdkList array, in array order.
 */
package com.meltefen.model.response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The activation answer: the token, where to ask for senses and send reports, the log and show
 * switches, the ad networks to initialise and the server's day key.
 */
public class ActivateResponse {

	private final int retCode;
	private final String message;
	private final String token;
	private final String interfaceUrl;
	private final String reportUrl;
	private final int logShow;
	private final boolean show;
	private final String sameDay;
	private final List<NeoSdkList> sdkList = new ArrayList<>();

	public ActivateResponse(JSONObject json) {
		retCode = json.optInt("retCode");
		message = json.optString("message");
		token = json.optString("token");
		interfaceUrl = json.optString("interfaceUrl");
		reportUrl = json.optString("reportUrl");
		logShow = json.optInt("logShow");
		show = json.optBoolean("show");
		sameDay = json.optString("sameDay");
		JSONArray sdks = json.optJSONArray("sdkList");
		// The null check sits in the loop condition, so an answer without sdkList leaves the list
		// empty; for example, two entries give two NeoSdkList objects in the same order.
		for (int i = 0; sdks != null && i < sdks.length(); i++) {
			sdkList.add(new NeoSdkList(sdks.optJSONObject(i)));
		}
	}

	public int getRetCode() {
		return retCode;
	}

	public String getMessage() {
		return message;
	}

	public String getToken() {
		return token;
	}

	public String getInterfaceUrl() {
		return interfaceUrl;
	}

	public String getReportUrl() {
		return reportUrl;
	}

	public int getLogShow() {
		return logShow;
	}

	public boolean getShow() {
		return show;
	}

	public String getSameDay() {
		return sameDay;
	}

	/**
	 * Returns the internal list itself, not a copy, so a caller's changes show up here.
	 */
	public List<NeoSdkList> getSdkList() {
		return sdkList;
	}
}
