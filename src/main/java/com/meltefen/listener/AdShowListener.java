/*
 * Internal show outcome of banner, splash, interstitial and native ads.
 */
package com.meltefen.listener;

public interface AdShowListener {

	void onAdShowSuccess();

	void onFailure(String message);
}
