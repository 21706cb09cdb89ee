/*
 * App callback while a full-screen video shows; only an error case.
 */
package com.meltefen.listener;

public interface NeoShowFullScreenVideoAdListener {

	void onVideoError(String message);
}
