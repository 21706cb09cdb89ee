/*
 * Stand-in for the TopOn ad SDK (com.anythink), which no registry serves: only the members this
 * project calls, with placeholder ads made on the device. It fetches nothing.
 */
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

/**
 * The app's own look of a native ad: NativeAd.renderAdView puts the view it makes in the ad.
 */
public interface ATNativeRender {

    View createView(Context context);
}
