/*
 * App callbacks for a splash ad, from load to close or error.
 */
package com.meltefen.listener;

public interface NeoSplashAdListener extends AdBaseListener {

	void onSplashLoaded();

	void onSplashShow();

	void onSplashClick();

	void onSplashClose();

	void onSplashError(String message);
}
