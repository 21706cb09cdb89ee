package com.meltefen.ad.module;

import android.view.View;

/**
 * A native ad as the app sees it: the view it was rendered into.
 */
public class NeoNativeAd {

	private View nativeView;

	public void setNativeView(View nativeView) {
		this.nativeView = nativeView;
	}
}
