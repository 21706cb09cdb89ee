/*
 * Stand-in for the TopOn ad SDK (com.anythink), which no registry serves: only the members this
 * project calls, with placeholder ads made on the device. It fetches nothing.
 */
package com.anythink.core.api;

import android.content.Context;

public final class ATSDK {

    private ATSDK() {
    }

    /** The stand-in serves its ads without the app's TopOn id and key, so it keeps neither. */
    public static void init(Context context, String appId, String appKey) {
    }
}
