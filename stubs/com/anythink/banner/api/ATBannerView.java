/*
 * Stand-in for the TopOn ad SDK (com.anythink), which no registry serves: only the members this
 * project calls, with placeholder ads made on the device. It fetches nothing.
 */
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.PlaceholderAd;

/**
 * Holds the banner once loaded; it is shown when the app puts it on a window.
 */
public class ATBannerView extends FrameLayout {

    private String unitId;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        PlaceholderAd.load(unitId, listener::onBannerFailed, () -> {
            removeAllViews();
            addView(PlaceholderAd.create(getContext(), null,
                    () -> listener.onBannerClicked(new ATAdInfo()),
                    () -> listener.onBannerClose(new ATAdInfo())));
            PlaceholderAd.whenShown(this, () -> listener.onBannerShow(new ATAdInfo()));
            listener.onBannerLoaded();
        });
    }
}
