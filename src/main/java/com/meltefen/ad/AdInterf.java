/*
 * Sets out what each ad network adapter implements. Banner, splash and both native kinds load and
 * show in one call. Interstitial, reward video and full-screen video each have a separate load,
 * show and ready check. Every call takes the app's slot and an internal listener, and most calls
 * also take the app-facing Neo listener. The protected fields let a subclass keep these until its
 * network's later callbacks can reach them. This class has no fields for full-screen video or
 * native ads.
 */
package com.meltefen.ad;

import android.app.Activity;

import com.meltefen.ad.module.MelteFenSlot;
import com.meltefen.listener.AdLoadListener;
import com.meltefen.listener.AdShowListener;
import com.meltefen.listener.AdVideoLoadListener;
import com.meltefen.listener.AdVideoShowListener;
import com.meltefen.listener.NeoBannerAdListener;
import com.meltefen.listener.NeoNativeAdListener;
import com.meltefen.listener.NeoNativeExpressAdListener;
import com.meltefen.listener.NeoShowFullScreenVideoAdListener;
import com.meltefen.listener.NeoShowInterstitialAdListener;
import com.meltefen.listener.NeoShowRewardVideoAdListener;
import com.meltefen.listener.NeoSplashAdListener;

/**
 * An ad network adapter. AdFactoy hands out one instance per network; each load or show keeps its
 * activity, slot and listeners in the fields below for the network's later callbacks.
 */
public abstract class AdInterf {

	/**
	 * Banner call context, kept for the network's later banner callbacks.
	 */
	protected Activity bannerActivity;
	protected MelteFenSlot bannerMelteFenSlot;
	protected NeoBannerAdListener neoBannerAdListener;
	protected AdShowListener bannerAdShowListener;

	protected Activity splashActivity;
	protected MelteFenSlot splashMelteFenSlot;
	/**
	 * The splash listeners are static, so an assignment from any adapter instance replaces them
	 * for all instances.
	 */
	protected static NeoSplashAdListener neoSplashAdListener;
	protected static AdShowListener splashAdShowListener;

	/**
	 * Load and show are kept apart because showInterstitialAd is a separate call that brings its
	 * own activity, slot and listeners.
	 */
	protected Activity interstitialActivity;
	protected MelteFenSlot interstitialMelteFenSlot;
	protected AdLoadListener interstitialAdLoadListener;
	protected Activity showInterstitialActivity;
	protected MelteFenSlot showInterstitialMelteFenSlot;
	protected NeoShowInterstitialAdListener neoShowInterstitialAdListener;
	protected AdShowListener interstitialAdShowListener;

	/**
	 * Reward video keeps load and show state apart, like the interstitial fields.
	 */
	protected Activity rewardVideoActivity;
	protected MelteFenSlot rewardVideoMelteFenSlot;
	protected AdVideoLoadListener adRewardVideoLoadListener;
	protected Activity showRewardVideoActivity;
	protected MelteFenSlot showRewardVideoMelteFenSlot;
	protected NeoShowRewardVideoAdListener neoShowRewardVideoAdListener;
	protected AdVideoShowListener adRewardVideoShowListener;

	/**
	 * Native express call context, kept like the banner fields.
	 */
	protected Activity nativeExpressActivity;
	protected MelteFenSlot nativeExpressMelteFenSlot;
	protected NeoNativeExpressAdListener neoNativeExpressAdListener;
	protected AdShowListener nativeExpressAdShowListener;

	public abstract void loadBannerAd(Activity activity, MelteFenSlot melteFenSlot, NeoBannerAdListener neoBannerAdListener, AdShowListener adShowListener);

	public abstract void loadSplashAd(Activity activity, MelteFenSlot melteFenSlot, NeoSplashAdListener neoSplashAdListener, AdShowListener adShowListener);

	public abstract void loadInterstitialAd(Activity activity, MelteFenSlot melteFenSlot, AdLoadListener adLoadListener);

	public abstract void showInterstitialAd(Activity activity, MelteFenSlot melteFenSlot, NeoShowInterstitialAdListener neoShowInterstitialAdListener, AdShowListener adShowListener);

	public abstract boolean isInterstitialReady();

	public abstract void loadRewardVideoAd(Activity activity, MelteFenSlot melteFenSlot, AdVideoLoadListener adVideoLoadListener);

	public abstract void showRewardVideoAd(Activity activity, MelteFenSlot melteFenSlot, NeoShowRewardVideoAdListener neoShowRewardVideoAdListener, AdVideoShowListener adVideoShowListener);

	public abstract boolean isRewardVideoReady();

	public abstract void loadFullScreenVideoAd(Activity activity, MelteFenSlot melteFenSlot, AdVideoLoadListener adVideoLoadListener);

	public abstract void showFullScreenVideoAd(Activity activity, MelteFenSlot melteFenSlot, NeoShowFullScreenVideoAdListener neoShowFullScreenVideoAdListener, AdVideoShowListener adVideoShowListener);

	public abstract boolean isFullScreenVideoReady();

	public abstract void loadNativeAd(Activity activity, MelteFenSlot melteFenSlot, NeoNativeAdListener neoNativeAdListener, AdShowListener adShowListener);

	public abstract void loadNativeExpressAd(Activity activity, MelteFenSlot melteFenSlot, NeoNativeExpressAdListener neoNativeExpressAdListener, AdShowListener adShowListener);
}
