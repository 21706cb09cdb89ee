/*
 * Stand-in for the TopOn ad SDK (com.anythink), which no registry serves: only the members this
 * project calls, with placeholder ads made on the device. It fetches nothing.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.PlaceholderAd;

/**
 * Loads the reward video of placementId; show puts it over the activity and plays it through:
 * play start, play end, then the reward. It stays until its close button.
 */
public class ATRewardVideoAd {

    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        PlaceholderAd.load(placementId, listener::onRewardedVideoAdFailed, () -> {
            ready = true;
            listener.onRewardedVideoAdLoaded();
        });
    }

    /** True from a successful load until the ad is shown. */
    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        PlaceholderAd.showOver(activity, PlaceholderAd.create(activity, null,
                () -> listener.onRewardedVideoAdPlayClicked(new ATAdInfo()),
                () -> listener.onRewardedVideoAdClosed(new ATAdInfo())));
        PlaceholderAd.post(() -> {
            listener.onRewardedVideoAdPlayStart(new ATAdInfo());
            listener.onRewardedVideoAdPlayEnd(new ATAdInfo());
            listener.onReward(new ATAdInfo());
        });
    }
}
