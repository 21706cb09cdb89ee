/*
 * Stand-in for the TopOn ad SDK (com.anythink), which no registry serves: only the members this
 * project calls, with placeholder ads made on the device. It fetches nothing.
 */
package com.anythink.splashad.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.PlaceholderAd;

/**
 * Loads the splash of placementId and fills container with it, from the constructor.
 */
public class ATSplashAd {

    private final ViewGroup container;
    private View ad;

    public ATSplashAd(Context context, ViewGroup container, String placementId, ATSplashAdListener listener) {
        this.container = container;
        PlaceholderAd.load(placementId, listener::onNoAdError, () -> {
            listener.onAdLoaded();
            ad = PlaceholderAd.create(context, null,
                    () -> listener.onAdClick(new ATAdInfo()),
                    () -> listener.onAdDismiss(new ATAdInfo()));
            container.removeAllViews();
            container.addView(ad);
            listener.onAdShow(new ATAdInfo());
        });
    }

    /** Takes the splash off its container. */
    public void onDestory() {
        if (ad != null) {
            container.removeView(ad);
        }
    }
}
