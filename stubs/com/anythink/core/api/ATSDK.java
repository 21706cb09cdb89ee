/*
 * Stand-in for the TopOn ad SDK (com.anythink), which no registry serves: only the members this
 * project calls, with placeholder ads made on the device. It fetches nothing.
 */
package com.anythink.core.api;

import android.content.Context;

public final class ATSDK {

    private static String appId;
    private static String appKey;

    private ATSDK() {
    }

    /** Keeps the app's TopOn id and key; the stand-in serves its ads without them. */
    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId;
        ATSDK.appKey = appKey;
    }
}
