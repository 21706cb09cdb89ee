package com.meltefen.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Settings that the host app gives in its manifest's application meta-data.
 */
public class PacketUtils {

	/** MELTEFEN_LOG: 1 turns the SDK's logs on; 0 when absent. */
	public static int getLogStatus(Context context) {
		Bundle metaData = getMetaData(context);
		return metaData == null ? 0 : metaData.getInt("MELTEFEN_LOG");
	}

	/** TRACKING_APPKEY: the tracking SDK's key; "" when absent. */
	public static String getTrackingKey(Context context) {
		Bundle metaData = getMetaData(context);
		return metaData == null ? "" : metaData.getString("TRACKING_APPKEY", "");
	}

	private static Bundle getMetaData(Context context) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
