/*
 * App callbacks for a native express ad, from load through show and click to close or error.
 */
package com.meltefen.listener;

public interface NeoNativeExpressAdListener extends AdBaseListener {

	void onNativeExpressLoaded();

	void onNativeExpressShow();

	void onNativeExpressClick();

	void onNativeExpressClose(String message);

	void onNativeExpressError(String message);
}
