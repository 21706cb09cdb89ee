/*
 * App callbacks reporting whether a full-screen video load succeeded.
 */
package com.meltefen.listener;

public interface NeoLoadFullScreenVideoAdListener extends AdBaseListener {

	void onFullScreenVideoLoaded(String message);

	void onFullScreenVideoError(String message);
}
