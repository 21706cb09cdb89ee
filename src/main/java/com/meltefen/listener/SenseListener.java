/*
 * Receives the parsed sense answer, or the error code and message.
 */
package com.meltefen.listener;

import com.meltefen.model.response.SenseResponse;

public interface SenseListener {

	void onGetSenseSuccess(SenseResponse response);

	void onFailure(int errorCode, String errorMessage);
}
