package com.meltefen.task;

import android.content.Context;

import com.meltefen.ad.Advertisement;
import com.meltefen.http.HttpRequest;
import com.meltefen.listener.SenseListener;
import com.meltefen.model.response.SenseResponse;
import com.meltefen.util.LocalStorage;

import org.json.JSONObject;

/**
 * Asks the interfaceUrl of the activation for the sources of one senseId and keeps them in
 * Advertisement when the answer is 200; every parsed answer goes on to the listener.
 */
public class SenseTask {

	private final JSONObject json;
	private final SenseListener listener;
	private final Context context;

	public SenseTask(JSONObject json, SenseListener listener, Context context) {
		this.json = json;
		this.listener = listener;
		this.context = context;
	}

	public void getSense() {
		final String senseId = json.optString("adsenseid");
		String interfaceUrl = LocalStorage.getInstance(context).getString("interfaceUrl");
		new HttpRequest<>(SenseResponse::new).post(interfaceUrl, json, new HttpRequest.ResponseListener<SenseResponse>() {

			@Override
			public void onResponse(SenseResponse response) {
				if (response.getRetCode() == 200) {
					Advertisement.addSenseInfoList(senseId, response.getAdShowLists());
				}
				listener.onGetSenseSuccess(response);
			}

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				listener.onFailure(errorCode, errorMessage);
			}
		});
	}
}
