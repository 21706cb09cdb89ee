/*
 * Stand-in for the TopOn ad SDK (com.anythink), which no registry serves: only the members this
 * project calls, with placeholder ads made on the device. It fetches nothing.
 */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.PlaceholderAd;

/**
 * Loads the interstitial of placementId; show puts it over the activity.
 */
public class ATInterstitial {

    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        PlaceholderAd.load(placementId, listener::onInterstitialAdLoadFail, () -> {
            ready = true;
            listener.onInterstitialAdLoaded();
        });
    }

    /** True from a successful load until the ad is shown. */
    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        PlaceholderAd.showOver(activity, PlaceholderAd.create(activity, null,
                () -> listener.onInterstitialAdClicked(new ATAdInfo()),
                () -> listener.onInterstitialAdClose(new ATAdInfo())));
        PlaceholderAd.post(() -> listener.onInterstitialAdShow(new ATAdInfo()));
    }
}
