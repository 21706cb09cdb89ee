/*
 * App callbacks while a reward video plays, up to the reward and close.
 */
package com.meltefen.listener;

public interface NeoShowRewardVideoAdListener {

	void onRewardVideoShow();

	void onRewardVideoClick();

	void onVideoComplete();

	void onReward();

	void onRewardVideoClose();

	void onVideoError(String message);
}
