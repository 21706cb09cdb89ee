/*
 * Stand-in for the TopOn ad SDK (com.anythink), which no registry serves: only the members this
 * project calls, with placeholder ads made on the device. It fetches nothing.
 */
package com.anythink.nativead.api;

import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.PlaceholderAd;

import java.util.List;

/**
 * A loaded native ad: renderAdView fills a view with it, prepare makes the view report its
 * impression once it is on a window.
 */
public class NativeAd {

    private ATNativeDislikeListener dislikeListener;
    private ATNativeEventListener eventListener;

    public void setDislikeCallbackListener(ATNativeDislikeListener dislikeListener) {
        this.dislikeListener = dislikeListener;
    }

    public void setNativeEventListener(ATNativeEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /** Fills view with the render's view, or with the "AD" block when render is null. */
    public void renderAdView(final ATNativeAdView view, ATNativeRender render) {
        view.removeAllViews();
        view.addView(PlaceholderAd.create(view.getContext(), render == null ? null : render.createView(view.getContext()),
                () -> {
                    if (eventListener != null) {
                        eventListener.onAdClicked(view, new ATAdInfo());
                    }
                },
                () -> {
                    if (dislikeListener != null) {
                        dislikeListener.onAdCloseButtonClick(view, new ATAdInfo());
                    }
                }));
    }

    /** clickViews and layoutParams are hints the placeholder does not need. */
    public void prepare(final ATNativeAdView view, List<View> clickViews, ViewGroup.LayoutParams layoutParams) {
        PlaceholderAd.whenShown(view, () -> {
            if (eventListener != null) {
                eventListener.onAdImpressed(view, new ATAdInfo());
            }
        });
    }
}
