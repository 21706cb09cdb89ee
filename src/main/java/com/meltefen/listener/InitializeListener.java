/*
 * Tells the app whether SDK initialisation succeeded, or why it failed.
 */
package com.meltefen.listener;

public interface InitializeListener {

	void onInitializeSuccess();

	void onFailure(int errorCode, String errorMessage);
}
