/*
 * App callbacks for an interstitial that was loaded earlier, from show onward.
 */
package com.meltefen.listener;

public interface NeoShowInterstitialAdListener {

	void onInterstitialShow();

	void onInterstitialClick();

	void onInterstitialClose();

	void onAdShowError(String message);
}
