/*
 * Internal load outcome of reward and full-screen video adapters.
 */
package com.meltefen.listener;

public interface AdVideoLoadListener {

	void onAdLoadSuccess();

	void onAdLoadCached();

	void onFailure(String message);
}
