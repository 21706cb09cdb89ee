package com.meltefen.ad;

import android.content.Context;

import com.anythink.core.api.ATSDK;
import com.meltefen.util.LogUtil;

/**
 * Maps the server's adSdkId onto its adapter and initialises the ad networks.
 */
public class AdFactoy {

	public static final int TOP_ON = 1;

	public static boolean IS_INIT_TOP_ON = false;

	/**
	 * The adapter class of an adSdkId; null for a network without one.
	 */
	public static String getAdTypeClassName(int adSdkId) {
		if (adSdkId == TOP_ON) {
			return "com.meltefen.ad.instance.TopOn";
		}
		return null;
	}

	/**
	 * The adapter's shared instance, from its static getInstance(); null when there is none.
	 */
	public static AdInterf produceAd(String className) {
		if (className == null) {
			return null;
		}
		try {
			return (AdInterf) Class.forName(className).getMethod("getInstance").invoke(null);
		} catch (ReflectiveOperationException e) {
			LogUtil.e("melteFenSdk", "adapter " + className + " unavailable: " + e);
			return null;
		}
	}

	public static void initAdInstance(Context context, int adSdkId, String initId, String initKey) {
		if (adSdkId == TOP_ON) {
			ATSDK.init(context, initId, initKey);
			IS_INIT_TOP_ON = true;
		}
	}
}
