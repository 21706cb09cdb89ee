/*
 * App callbacks reporting whether a reward video load succeeded; showing reports elsewhere.
 */
package com.meltefen.listener;

public interface NeoLoadRewardVideoAdListener extends AdBaseListener {

	void onRewardVideoLoaded(String message);

	void onRewardVideoError(String message);
}
