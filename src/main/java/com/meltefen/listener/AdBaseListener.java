package com.meltefen.listener;

/**
 * Common type of the app's load listeners that MelteFenSDKInside.loadAd takes.
 */
public interface AdBaseListener {
}
