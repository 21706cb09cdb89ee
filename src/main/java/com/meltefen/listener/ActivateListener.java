/*
 * Receives the ActivateTask outcome: a retCode 200 answer, or a code and message.
 */
package com.meltefen.listener;

import com.meltefen.model.response.ActivateResponse;

public interface ActivateListener {

	void onActivateSuccess(ActivateResponse activateResponse);

	void onFailure(int errorCode, String errorMessage);
}
