/*
 * Posts the prebuilt json once for each activate call. The request is handed to the SDK instance
 * before posting, so the SDK can check it while it is in flight. A transport failure goes to
 * onFailure unchanged. A parsed answer with any retCode other than 200 also goes to onFailure,
 * with that code and the server's message.
 */
package com.meltefen.task;

import android.content.Context;

import com.meltefen.core.Constants;
import com.meltefen.core.MelteFenSDKInside;
import com.meltefen.http.HttpRequest;
import com.meltefen.listener.ActivateListener;
import com.meltefen.model.response.ActivateResponse;

import org.json.JSONObject;

/**
 * Posts the activation request to Constants.ACTIVATE_URL; retCode 200 is a success.
 */
public class ActivateTask {

	private final JSONObject json;
	private final ActivateListener listener;

	public ActivateTask(JSONObject json, ActivateListener listener, Context context) {
		this.json = json;
		this.listener = listener;
	}

	public void activate() {
		HttpRequest<ActivateResponse> request = new HttpRequest<>(ActivateResponse::new);
		// The SDK reads the request's state in isActivating.
		MelteFenSDKInside sdk = MelteFenSDKInside.getOkInstance();
		// Before an SDK instance exists nothing is registered, and the post still goes out.
		if (sdk != null) {
			sdk.mActivateRequest = request;
		}
		request.post(Constants.ACTIVATE_URL, json, new HttpRequest.ResponseListener<ActivateResponse>() {

			@Override
			public void onResponse(ActivateResponse response) {
				if (response.getRetCode() == 200) {
					listener.onActivateSuccess(response);
				} else {
					// For example, retCode 301 (ErrorCode.TOKEN_OVERDUE) arrives as onFailure(301,
					// message).
					listener.onFailure(response.getRetCode(), response.getMessage());
				}
			}

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				listener.onFailure(errorCode, errorMessage);
			}
		});
	}
}
