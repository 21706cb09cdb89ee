/*
 * Stand-in for the TopOn ad SDK (com.anythink), which no registry serves: only the members this
 * project calls, with placeholder ads made on the device. It fetches nothing.
 */
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.PlaceholderAd;

import java.util.Map;

/**
 * Loads a native ad of placementId; getNativeAd hands it out once loaded.
 */
public class ATNative {

    private final String placementId;
    private final ATNativeNetworkListener listener;
    private Map<String, Object> localExtra;
    private NativeAd nativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /** Sizes and other hints of the request; the placeholder fills its view whatever they say. */
    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void makeAdRequest() {
        PlaceholderAd.load(placementId, listener::onNativeAdLoadFail, () -> {
            nativeAd = new NativeAd();
            listener.onNativeAdLoaded();
        });
    }

    /** The loaded ad, or null before a load succeeded. */
    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
