/*
 * App callbacks reporting whether an interstitial load succeeded; showing reports elsewhere.
 */
package com.meltefen.listener;

public interface NeoLoadInterstitialAdListener extends AdBaseListener {

	void onInterstitialLoaded(String message);

	void onInterstitialError(String message);
}
