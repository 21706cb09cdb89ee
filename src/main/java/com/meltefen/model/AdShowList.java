package com.meltefen.model;

import org.json.JSONObject;

/**
 * One ad source of a senseId, as the sense call answers it.
 */
public class AdShowList {

	private final String sourceId;
	private final String sameDay;
	private final int frequency;
	private final int adSdkId;
	private final String coreId;
	private final String groupId;

	public AdShowList(JSONObject json) {
		sourceId = json.optString("sourceId");
		sameDay = json.optString("sameDay");
		frequency = json.optInt("frequency");
		adSdkId = json.optInt("adSdkId");
		coreId = json.optString("coreId");
		groupId = json.optString("groupId");
	}

	public String getSourceId() {
		return sourceId;
	}

	public String getSameDay() {
		return sameDay;
	}

	/** How many times a day the source may be shown. */
	public int getFrequency() {
		return frequency;
	}

	public int getAdSdkId() {
		return adSdkId;
	}

	public String getCoreId() {
		return coreId;
	}

	public String getGroupId() {
		return groupId;
	}
}
