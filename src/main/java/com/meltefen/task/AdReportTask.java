/*
 * Builds one event from the slot's fields, the code and the token stored in LocalStorage. It posts
 * the event to the reportUrl stored there, so both values must be in storage before reporting.
 * Every report uses a new HttpRequest whose parser turns the answer JSON back into a string. The
 * outcome is only logged; nothing retries.
 */
package com.meltefen.task;

import com.meltefen.ad.module.MelteFenSlot;
import com.meltefen.core.MelteFenSDKInside;
import com.meltefen.http.HttpRequest;
import com.meltefen.util.LocalStorage;
import com.meltefen.util.LogUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends one ad event of a slot to the reportUrl of the activation. Codes: 0 request, 1 loaded,
 * 2 load failed, 3 shown, 4 clicked, 6 closed, 8 video completed, 9 play failed, 12 rewarded.
 */
public class AdReportTask {

	private final MelteFenSlot melteFenSlot;
	private final int code;

	public AdReportTask(MelteFenSlot melteFenSlot, int code) {
		this.melteFenSlot = melteFenSlot;
		this.code = code;
	}

	public void report() {
		// Needs MelteFenSDKInside.mContext to be set before any report.
		LocalStorage localStorage = LocalStorage.getInstance(MelteFenSDKInside.mContext);
		Map<String, Object> event = new HashMap<>();
		event.put("code", code);
		event.put("senseId", melteFenSlot.getSenseId());
		event.put("sourceId", melteFenSlot.getSourceId());
		event.put("adSdkId", melteFenSlot.getAdSdkId());
		event.put("coreId", melteFenSlot.getCoreId());
		event.put("groupId", melteFenSlot.getGroupId());
		event.put("token", localStorage.getString("token"));
		// For example, a shown banner sends code 3 together with its senseId, sourceId, adSdkId,
		// coreId and groupId, plus the token.
		new HttpRequest<>(JSONObject::toString).post(localStorage.getString("reportUrl"), new JSONObject(event), new HttpRequest.ResponseListener<String>() {

			@Override
			public void onResponse(String response) {
				LogUtil.i("melteFenSdk", "上报 code:" + code + " " + response);
			}

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				LogUtil.e("melteFenSdk", "上报失败 code:" + code + " " + errorCode + " " + errorMessage);
			}
		});
	}
}
