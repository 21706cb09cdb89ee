/*
 * The ad formats the SDK knows, as constants of AdType.
 */
package com.meltefen.ad;

public class AdConfig {

	public enum AdType {
		adBanner, adSplash, adNative, adNativeExpress, adInteraction, adFullScreenVideo, adRewardVideo
	}
}
