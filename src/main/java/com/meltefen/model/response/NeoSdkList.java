package com.meltefen.model.response;

import org.json.JSONObject;

/**
 * An ad network to initialise, with its own app id and key.
 */
public class NeoSdkList {

	private final int adSdkId;
	private final String sdkInitId;
	private final String sdkInitKey;

	public NeoSdkList(JSONObject json) {
		adSdkId = json.optInt("adSdkId");
		sdkInitId = json.optString("sdkInitId");
		sdkInitKey = json.optString("sdkInitKey");
	}

	public int getAdSdkId() {
		return adSdkId;
	}

	public String getSdkInitId() {
		return sdkInitId;
	}

	public String getSdkInitKey() {
		return sdkInitKey;
	}
}
