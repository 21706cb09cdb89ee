/*
 * App listener for native ads; its only callback is an error.
 */
package com.meltefen.listener;

public interface NeoNativeAdListener extends AdBaseListener {

	void onNativeError(String message);
}
