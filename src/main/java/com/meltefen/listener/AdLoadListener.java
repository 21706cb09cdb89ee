/*
 * Internal outcome of an adapter's interstitial load.
 */
package com.meltefen.listener;

public interface AdLoadListener {

	void onAdLoadSuccess();

	void onFailure(String message);
}
