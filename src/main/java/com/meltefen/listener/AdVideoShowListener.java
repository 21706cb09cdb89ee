/*
 * Internal show outcome of reward and full-screen video adapters.
 */
package com.meltefen.listener;

public interface AdVideoShowListener {

	void onAdShowSuccess();

	void onAdShowFailure(String message);

	void onFailure(String message);
}
