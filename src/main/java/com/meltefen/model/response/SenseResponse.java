/*
 * Parses the sense answer: retCode, and one AdShowList per element of the adList array, kept in
 * array order.
 */
package com.meltefen.model.response;

import com.meltefen.model.AdShowList;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The sense answer: its retCode and, on 200, the sources of the asked senseId.
 */
public class SenseResponse {

	private final int retCode;
	private final List<AdShowList> adShowLists = new ArrayList<>();

	public SenseResponse(JSONObject json) {
		retCode = json.optInt("retCode");
		JSONArray sources = json.optJSONArray("adList");
		// A missing adList leaves the list empty instead of failing.
		for (int i = 0; sources != null && i < sources.length(); i++) {
			adShowLists.add(new AdShowList(sources.optJSONObject(i)));
		}
	}

	public int getRetCode() {
		return retCode;
	}

	public List<AdShowList> getAdShowLists() {
		return adShowLists;
	}
}
