/*
 * Adapts the AnyThink (TopOn) ad SDK to the AdInterf contract for banner, splash, interstitial,
 * reward video and native-express ads. Each working load method checks AdFactoy.IS_INIT_TOP_ON and
 * stores its activity, slot and listeners in fields. It then builds the SDK object with an
 * anonymous listener and starts the request. Those listeners later read the fields back and relay
 * load, show, click and close events, reporting steps through AdReportTask. Interstitial and
 * reward video split into load and show calls, and show-stage events reach only listeners set by
 * the matching show call. One singleton holds all this state, so a new request of a format
 * replaces the previous SDK object and listeners.
 */
package com.meltefen.ad.instance;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.meltefen.ad.AdFactoy;
import com.meltefen.ad.AdInterf;
import com.meltefen.ad.module.MelteFenSlot;
import com.meltefen.ad.module.NeoNativeAd;
import com.meltefen.core.Constants;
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
import com.meltefen.task.AdReportTask;
import com.meltefen.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton adapter whose own fields hold the SDK object of the latest request for each format;
 * the slots, activities and listeners it assigns are inherited from AdInterf.
 */
public class TopOn extends AdInterf {

    /**
     * Created lazily and then shared by every caller, so all formats and all requests go through
     * one set of fields.
     */
    private static TopOn instance;
    /**
     * The latest banner view; the close callback also reads it to detach the banner from its
     * parent.
     */
    ATBannerView mBannerView;
    /**
     * Kept between loadInterstitialAd and showInterstitialAd; showInterstitialAd and
     * isInterstitialReady read it to decide whether an ad can be shown.
     */
    ATInterstitial mInterstitialAd;
    /**
     * Kept between loadRewardVideoAd and showRewardVideoAd in the same way as the interstitial
     * field.
     */
    ATRewardVideoAd mRewardVideoAd;
    /**
     * Read by the dismiss callback, which calls onDestory on it before notifying close.
     */
    ATSplashAd splashAd;
    /**
     * The container taken from the splash slot; a null container stops the splash request early.
     */
    ViewGroup splashViewGroup;
    /**
     * Kept so showLoadedNativeAd can fetch the loaded ad after the network listener reports
     * success.
     */
    ATNative atNatives;
    /**
     * The container the native ad was last added to; the close callback clears it.
     */
    ViewGroup nativeView;

    /**
     * Both accessors are static synchronized on the same class lock, so only one TopOn is ever
     * created even under concurrent first calls.
     */
    public static synchronized TopOn getInstance(){
        if (instance == null) {
            instance = createInstance();
        }
        return instance;
    }
    private static synchronized TopOn createInstance() {
        if (instance == null) {
            instance = new TopOn();
        }
        return instance;
    }

    /**
     * When the SDK is not initialized, only bannerAdShowListener hears the failure and
     * neoBannerAdListener gets nothing. Otherwise the parameters go into fields before the view is
     * built, so every callback below serves the latest call.
     */
    @Override
    public synchronized void loadBannerAd(Activity bannerActivity, MelteFenSlot bannerMelteFenSlot, NeoBannerAdListener neoBannerAdListener, AdShowListener bannerAdShowListener) {
        if (AdFactoy.IS_INIT_TOP_ON){
            this.bannerActivity = bannerActivity;
            this.bannerMelteFenSlot = bannerMelteFenSlot;
            this.neoBannerAdListener = neoBannerAdListener;
            this.bannerAdShowListener = bannerAdShowListener;
            // The slot's core id is passed to the SDK as the banner unit id.
            String postId = bannerMelteFenSlot.getCoreId();
            // The request report is sent only when Constants.DEBUG is 1, while the show and click
            // reports below are sent in every build.
            if (Constants.DEBUG == 1) {
                new AdReportTask(bannerMelteFenSlot, 0).report();
            }
            LogUtil.i("melteFenSdk", "topon Banner广告 postId:" + postId);
            mBannerView = new ATBannerView(bannerActivity);
            mBannerView.setUnitId(postId);
            // The listener reads TopOn.this fields, not the method's parameters, so a later
            // loadBannerAd call redirects the callbacks of a banner that is still on screen.
            mBannerView.setBannerAdListener(new ATBannerListener() {
                @Override
                public void onBannerLoaded() {  //Banner加载完成
                    if (Constants.DEBUG == 1) {
                        new AdReportTask(TopOn.this.bannerMelteFenSlot, 1).report();
                    }
                    LogUtil.e("melteFenSdk", "topon Banner广告加载成功");
                    // The null check is on the activity, not the listener, so it must be non-null
                    // whenever an activity was given. The show is reported from onBannerShow.
                    if (TopOn.this.bannerActivity != null) {
                        TopOn.this.neoBannerAdListener.onBannerLoaded(mBannerView);
                    }
                }

                @Override
                public void onBannerFailed(AdError adError) {   //Banner加载失败
                    if (Constants.DEBUG == 1) {
                        new AdReportTask(TopOn.this.bannerMelteFenSlot, 2).report();
                    }
                    LogUtil.e("melteFenSdk", "topon Banner广告加载失败");
                    if (TopOn.this.bannerAdShowListener != null) {
                        TopOn.this.bannerAdShowListener.onFailure(adError.getDesc());
                    }
                    if (TopOn.this.neoBannerAdListener != null) {
                        TopOn.this.neoBannerAdListener.onBannerError("topon Banner广告加载失败" + adError.getDesc());
                    }
                }

                @Override
                public void onBannerClicked(ATAdInfo atAdInfo) {    //Banner点击
                    // Click reporting is not tied to the DEBUG flag, unlike load, failure and
                    // close.
                    new AdReportTask(TopOn.this.bannerMelteFenSlot, 4).report();
                    if (TopOn.this.neoBannerAdListener != null) {
                        TopOn.this.neoBannerAdListener.onBannerClick();
                    }
                }

                @Override
                public void onBannerShow(ATAdInfo atAdInfo) {   //Banner展示
                    new AdReportTask(TopOn.this.bannerMelteFenSlot, 3).report();
                    // Uses the same activity guard as onBannerLoaded; bannerAdShowListener learns
                    // of success only here, when the banner is actually shown, not when it loads.
                    if (TopOn.this.bannerActivity != null) {
                        TopOn.this.neoBannerAdListener.onBannerShow();
                        TopOn.this.bannerAdShowListener.onAdShowSuccess();
                    }
                }

                @Override
                public void onBannerClose(ATAdInfo atAdInfo) {  //Banner关闭
                    // Closing detaches the banner from whatever parent the caller added it to, so
                    // the caller does not have to remove it.
                    if (mBannerView != null) {
                        if (mBannerView.getParent() != null) {
                            ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                        }
                    }
                    if (Constants.DEBUG == 1) {
                        new AdReportTask(TopOn.this.bannerMelteFenSlot, 6).report();
                    }
                    if (TopOn.this.neoBannerAdListener != null) {
                        TopOn.this.neoBannerAdListener.onBannerClose("用户关闭");
                    }
                }

                // Auto-refresh success and failure are ignored: nothing is reported and no
                // listener is told.
                @Override
                public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {

                }

                @Override
                public void onBannerAutoRefreshFail(AdError adError) {

                }
            });
            // Starts the asynchronous request; results come back only through the listener set
            // above.
            mBannerView.loadAd();
        }else {
            LogUtil.e("melteFenSdk", "topon SDK 未初始化！");
            if (bannerAdShowListener != null) {
                bannerAdShowListener.onFailure("topon SDK 未初始化！");
            }
        }
    }

    /**
     * The splash listeners are stored in static AdInterf fields, not instance fields, so any other
     * code that assigns those statics also changes who receives these callbacks.
     */
    @Override
    public synchronized void loadSplashAd(Activity splashActivity, MelteFenSlot splashMelteFenSlot, NeoSplashAdListener neoSplashAdListener, AdShowListener splashAdShowListener) {
        if (AdFactoy.IS_INIT_TOP_ON){
            LogUtil.i("melteFenSdk", "TopOn SDK Splash广告 postId:" + splashMelteFenSlot.getCoreId());
            this.splashActivity = splashActivity;
            this.splashMelteFenSlot = splashMelteFenSlot;
            AdInterf.neoSplashAdListener = neoSplashAdListener;
            AdInterf.splashAdShowListener = splashAdShowListener;
            if (Constants.DEBUG == 1) {
                new AdReportTask(splashMelteFenSlot, 0).report();
            }
            splashViewGroup = splashMelteFenSlot.getSplashView();
            // With no container, only neoSplashAdListener hears the error and the method returns
            // before any SDK object is made; splashAdShowListener is not notified, although the
            // fields above are already set.
            if (splashViewGroup == null){
                neoSplashAdListener.onSplashError("开屏容器为空！");
                return;
            }
            // The SDK splash object gets the activity, the container and the slot's core id as
            // unit id; its callbacks read the static listener fields at the moment they fire.
            splashAd = new ATSplashAd(splashActivity, splashViewGroup, splashMelteFenSlot.getCoreId(), new ATSplashAdListener() {
                @Override
                public void onAdLoaded() {  //加载成功
                    if (Constants.DEBUG == 1) {
                        new AdReportTask(TopOn.this.splashMelteFenSlot, 1).report();
                    }
                    // Load success goes only to the splash listener; splashAdShowListener hears
                    // success later, from onAdShow.
                    AdInterf.neoSplashAdListener.onSplashLoaded();
                }

                @Override
                public void onNoAdError(AdError adError) {  //加载失败
                    LogUtil.e("melteFenSdk", "TopOn Splash广告 加载失败:" + adError.getDesc());
                    if (Constants.DEBUG == 1) {
                        new AdReportTask(TopOn.this.splashMelteFenSlot, 2).report();
                    }
                    // A load failure gives the show listener the raw description and the splash
                    // listener a prefixed message.
                    if (AdInterf.splashAdShowListener != null) {
                        AdInterf.splashAdShowListener.onFailure(adError.getDesc());
                    }
                    if (AdInterf.neoSplashAdListener != null) {
                        AdInterf.neoSplashAdListener.onSplashError("Splash广告 加载失败:" + adError.getDesc());
                    }
                }

                @Override
                public void onAdShow(ATAdInfo atAdInfo) {   //展示
                    new AdReportTask(TopOn.this.splashMelteFenSlot, 3).report();
                    if (AdInterf.neoSplashAdListener != null) {
                        AdInterf.neoSplashAdListener.onSplashShow();
                    }
                    if (AdInterf.splashAdShowListener != null) {
                        AdInterf.splashAdShowListener.onAdShowSuccess();
                    }
                }

                @Override
                public void onAdClick(ATAdInfo atAdInfo) {  //点击
                    new AdReportTask(TopOn.this.splashMelteFenSlot, 4).report();
                    if (AdInterf.neoSplashAdListener != null) {
                        AdInterf.neoSplashAdListener.onSplashClick();
                    }
                }

                @Override
                public void onAdDismiss(ATAdInfo atAdInfo) {    //关闭
                    if (Constants.DEBUG == 1) {
                        new AdReportTask(TopOn.this.splashMelteFenSlot, 6).report();
                    }
                    // The splash object is destroyed before close is forwarded, and the splashAd
                    // field still points to the destroyed object afterwards.
                    if (splashAd != null) {
                        splashAd.onDestory();
                    }
                    if (AdInterf.neoSplashAdListener != null) {
                        AdInterf.neoSplashAdListener.onSplashClose();
                    }
                }

                // Countdown ticks are ignored.
                @Override
                public void onAdTick(long l) {

                }
            });
        }else {
            LogUtil.e("melteFenSdk", "TopOn SDK 未初始化！");
            if (splashAdShowListener != null) {
                splashAdShowListener.onFailure("TopOn SDK 未初始化！");
            }
        }
    }

    /**
     * Handles only the load stage. The click, show and close callbacks of this listener use
     * showInterstitialMelteFenSlot, neoShowInterstitialAdListener and interstitialAdShowListener,
     * which only showInterstitialAd assigns. A show must therefore come through showInterstitialAd
     * for those events to be routed.
     */
    @Override
    public synchronized void loadInterstitialAd(Activity interstitialActivity, MelteFenSlot interstitialMelteFenSlot, AdLoadListener interstitialAdLoadListener) {
        if (AdFactoy.IS_INIT_TOP_ON){
            LogUtil.i("melteFenSdk", "topon Interstitial广告 postId:" + interstitialMelteFenSlot.getCoreId());
            this.interstitialActivity = interstitialActivity;
            this.interstitialMelteFenSlot = interstitialMelteFenSlot;
            this.interstitialAdLoadListener = interstitialAdLoadListener;
            if (Constants.DEBUG == 1) {
                new AdReportTask(interstitialMelteFenSlot, 0).report();
            }
            // A new ATInterstitial replaces the field, so an ad loaded earlier but not yet shown
            // can no longer be shown through showInterstitialAd.
            mInterstitialAd = new ATInterstitial(interstitialActivity, interstitialMelteFenSlot.getCoreId());
            mInterstitialAd.setAdListener(new ATInterstitialListener() {
                @Override
                public void onInterstitialAdLoaded() {  //加载成功
                    LogUtil.i("melteFenSdk", "topon Interstitial广告加载成功");
                    if (Constants.DEBUG == 1) {
                        new AdReportTask(TopOn.this.interstitialMelteFenSlot, 1).report();
                    }
                    // Load success is forwarded only when an activity was given.
                    if (TopOn.this.interstitialActivity != null) {
                        TopOn.this.interstitialAdLoadListener.onAdLoadSuccess();
                    }
                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) { //加载失败
                    LogUtil.e("melteFenSdk", "topon Interstitial广告加载失败：" + adError.getDesc());
                    if (Constants.DEBUG == 1) {
                        new AdReportTask(TopOn.this.interstitialMelteFenSlot, 2).report();
                    }
                    if (TopOn.this.interstitialAdLoadListener != null) {
                        TopOn.this.interstitialAdLoadListener.onFailure(adError.getDesc());
                    }
                }

                @Override
                public void onInterstitialAdClicked(ATAdInfo atAdInfo) {    //点击
                    // The click and show reports use the slot passed to showInterstitialAd, not
                    // the slot used for loading.
                    new AdReportTask(showInterstitialMelteFenSlot, 4).report();
                    if (neoShowInterstitialAdListener != null) {
                        neoShowInterstitialAdListener.onInterstitialClick();
                    }
                }

                @Override
                public void onInterstitialAdShow(ATAdInfo atAdInfo) {   //展示
                    new AdReportTask(showInterstitialMelteFenSlot, 3).report();
                    if (interstitialAdShowListener != null) {
                        interstitialAdShowListener.onAdShowSuccess();
                    }
                    if (neoShowInterstitialAdListener != null) {
                        neoShowInterstitialAdListener.onInterstitialShow();
                    }
                }

                @Override
                public void onInterstitialAdClose(ATAdInfo atAdInfo) {  //关闭
                    // Like the other adapters' close events, this report depends on the DEBUG
                    // flag, while show and click reports do not.
                    if (Constants.DEBUG == 1) {
                        new AdReportTask(showInterstitialMelteFenSlot, 6).report();
                    }
                    if (neoShowInterstitialAdListener != null) {
                        neoShowInterstitialAdListener.onInterstitialClose();
                    }
                }

                // Video start, end and error events of interstitial videos are ignored.
                @Override
                public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

                }

                @Override
                public void onInterstitialAdVideoError(AdError adError) {

                }
            });
            mInterstitialAd.load();
        }else {
            LogUtil.e("melteFenSdk", "topon SDK 未初始化！");
            if (interstitialAdLoadListener != null) {
                interstitialAdLoadListener.onFailure("topon SDK 未初始化！");
            }
        }
    }

    /**
     * Stores the show-stage slot and listeners before calling show, so the load listener's show,
     * click and close callbacks find them. A not-ready ad only reports failure and does not start
     * a new load.
     */
    @Override
    public synchronized void showInterstitialAd(Activity showInterstitialActivity, MelteFenSlot showInterstitialMelteFenSlot, NeoShowInterstitialAdListener neoShowInterstitialAdListener, AdShowListener interstitialAdShowListener) {
        if (AdFactoy.IS_INIT_TOP_ON){
            this.showInterstitialActivity = showInterstitialActivity;
            this.showInterstitialMelteFenSlot = showInterstitialMelteFenSlot;
            this.neoShowInterstitialAdListener = neoShowInterstitialAdListener;
            this.interstitialAdShowListener = interstitialAdShowListener;
            // mInterstitialAd is null when loadInterstitialAd never got past the init check, so
            // that case also takes the failure branch.
            if (mInterstitialAd != null && mInterstitialAd.isAdReady()) {
                mInterstitialAd.show(showInterstitialActivity);
            } else {
                LogUtil.e("melteFenSdk", "GDT SDK Interstitial广告展示失败");
                if (interstitialAdShowListener != null) {
                    interstitialAdShowListener.onFailure("插屏广告展示失败");
                }
            }
        }else {
            LogUtil.e("melteFenSdk", "topon SDK未初始化");
            if (interstitialAdShowListener != null) {
                interstitialAdShowListener.onFailure("SDK未初始化");
            }
        }
    }

    /**
     * Whether the interstitial held in mInterstitialAd is loaded and ready to show.
     */
    @Override
    public boolean isInterstitialReady() {
        // Gives the same answer showInterstitialAd uses to choose between show() and the failure
        // path.
        return mInterstitialAd != null && mInterstitialAd.isAdReady();
    }

    /**
     * Handles only loading; play, click, close and reward callbacks of this listener read the
     * show-stage fields set by showRewardVideoAd.
     */
    @Override
    public synchronized void loadRewardVideoAd(Activity rewardVideoActivity, MelteFenSlot rewardVideoMelteFenSlot, AdVideoLoadListener adRewardVideoLoadListener) {
        if (AdFactoy.IS_INIT_TOP_ON){
            LogUtil.i("melteFenSdk", "TopOn RewardVideo广告SourceId:" + rewardVideoMelteFenSlot.getCoreId());
            this.rewardVideoActivity=rewardVideoActivity;
            this.rewardVideoMelteFenSlot=rewardVideoMelteFenSlot;
            this.adRewardVideoLoadListener=adRewardVideoLoadListener;
            if (Constants.DEBUG == 1) {
                new AdReportTask(rewardVideoMelteFenSlot, 0).report();
            }
            mRewardVideoAd = new ATRewardVideoAd(rewardVideoActivity, rewardVideoMelteFenSlot.getCoreId());
            mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
                @Override
                public void onRewardedVideoAdLoaded() { //广告加载完成
                    LogUtil.i("melteFenSdk", "topon RewardVideo广告加载完成");
                    if (Constants.DEBUG == 1) {
                        new AdReportTask(TopOn.this.rewardVideoMelteFenSlot, 1).report();
                    }
                    if (TopOn.this.adRewardVideoLoadListener != null) {
                        // Load success is reported as onAdLoadCached, the only success signal the
                        // load listener gets.
                        TopOn.this.adRewardVideoLoadListener.onAdLoadCached();
                    }
                }

                @Override
                public void onRewardedVideoAdFailed(AdError adError) {  //广告加载失败
                    if (Constants.DEBUG == 1) {
                        new AdReportTask(TopOn.this.rewardVideoMelteFenSlot, 2).report();
                    }
                    if (TopOn.this.adRewardVideoLoadListener != null) {
                        // The message says errorCode but carries only the error description; the
                        // code itself is logged only on play failure.
                        TopOn.this.adRewardVideoLoadListener.onFailure("广告加载失败：errorCode" + adError.getDesc());
                    }
                }

                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) { //广告播放
                    LogUtil.i("melteFenSdk", "topon RewardVideo广告播放");
                    // The show report is always sent, but the listeners are called only when
                    // showRewardVideoActivity was set by showRewardVideoAd.
                    new AdReportTask(showRewardVideoMelteFenSlot, 3).report();
                    if (showRewardVideoActivity != null) {
                        adRewardVideoShowListener.onAdShowSuccess();
                        neoShowRewardVideoAdListener.onRewardVideoShow();
                    }
                }

                @Override
                public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {   //播放完成
                    if (Constants.DEBUG == 1) {
                        // Completion, play failure, close and reward each send their own report
                        // code, and only when Constants.DEBUG is 1.
                        new AdReportTask(showRewardVideoMelteFenSlot, 8).report();
                    }
                    if (neoShowRewardVideoAdListener != null) {
                        neoShowRewardVideoAdListener.onVideoComplete();
                    }
                }

                @Override
                public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {   //播放异常
                    LogUtil.showInfo("melteFenSdk", "errorCode:" + adError.getCode() + "desc:" + adError.getDesc());
                    if (Constants.DEBUG == 1) {
                        new AdReportTask(showRewardVideoMelteFenSlot, 9).report();
                    }
                    // A play failure goes only to adRewardVideoShowListener;
                    // neoShowRewardVideoAdListener is not told.
                    if (adRewardVideoShowListener != null) {
                        adRewardVideoShowListener.onAdShowFailure("播放异常");
                    }
                }

                @Override
                public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {    //广告关闭
                    if (Constants.DEBUG == 1) {
                        new AdReportTask(showRewardVideoMelteFenSlot, 6).report();
                    }
                    if (neoShowRewardVideoAdListener != null) {
                        neoShowRewardVideoAdListener.onRewardVideoClose();
                    }
                }

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {   //广告点击
                    new AdReportTask(showRewardVideoMelteFenSlot, 4).report();
                    if (neoShowRewardVideoAdListener != null) {
                        neoShowRewardVideoAdListener.onRewardVideoClick();
                    }
                }

                @Override
                public void onReward(ATAdInfo atAdInfo) {   //发放奖励
                    LogUtil.showInfo("melteFenSdk", "topon: onReward");
                    if (Constants.DEBUG == 1) {
                        new AdReportTask(showRewardVideoMelteFenSlot, 12).report();
                    }
                    if (neoShowRewardVideoAdListener != null) {
                        neoShowRewardVideoAdListener.onReward();
                    }
                }
            });
            mRewardVideoAd.load();
        }else {
            LogUtil.e("melteFenSdk", "TopOn SDK 未初始化！");
            if (adRewardVideoLoadListener != null) {
                adRewardVideoLoadListener.onFailure("TopOn SDK 未初始化！");
            }
        }
    }

    /**
     * Stores the show-stage slot and listeners before show so the callbacks set in
     * loadRewardVideoAd reach this caller. Not initialized and not ready both end in
     * onAdShowFailure with different messages, and neither starts a load.
     */
    @Override
    public synchronized void showRewardVideoAd(Activity showRewardVideoActivity, MelteFenSlot showRewardVideoMelteFenSlot, NeoShowRewardVideoAdListener neoShowRewardVideoAdListener, AdVideoShowListener adRewardVideoShowListener){
        if (AdFactoy.IS_INIT_TOP_ON){
            this.showRewardVideoActivity = showRewardVideoActivity;
            this.showRewardVideoMelteFenSlot = showRewardVideoMelteFenSlot;
            this.neoShowRewardVideoAdListener = neoShowRewardVideoAdListener;
            this.adRewardVideoShowListener = adRewardVideoShowListener;
            if (mRewardVideoAd != null && mRewardVideoAd.isAdReady())  {
                mRewardVideoAd.show(showRewardVideoActivity);
            } else {
                adRewardVideoShowListener.onAdShowFailure("广告未准备完成");
            }
        }else {
            if (adRewardVideoShowListener != null) {
                adRewardVideoShowListener.onAdShowFailure("SDK未初始化完成");
            }
        }

    }

    /**
     * Whether the reward video held in mRewardVideoAd is loaded and ready to show.
     */
    @Override
    public boolean isRewardVideoReady() {
        return mRewardVideoAd != null && mRewardVideoAd.isAdReady();
    }

    /**
     * Full-screen video is not supported here: loading always fails at once, whether or not the
     * SDK is initialized.
     */
    @Override
    public synchronized void loadFullScreenVideoAd(Activity activity, MelteFenSlot melteFenSlot, AdVideoLoadListener adLoadListener) {
        LogUtil.e("melteFenSdk", "TopOn SDK 广告无全屏视频广告！");
        adLoadListener.onFailure("无广告源可加载！");
    }

    /**
     * Showing fails at once for the same reason.
     */
    @Override
    public synchronized void showFullScreenVideoAd(Activity showActivity, MelteFenSlot fullScreenVideoMelteFenSlot, NeoShowFullScreenVideoAdListener neoShowFullScreenVideoAdListener, AdVideoShowListener adFullScreenVideoShowListener){
        LogUtil.e("melteFenSdk", "TopOn SDK 广告无全屏视频广告！");
        adFullScreenVideoShowListener.onFailure("无广告源可加载！");
    }

    @Override
    public boolean isFullScreenVideoReady() {
        return false;
    }

    /**
     * On load success the ad is rendered straight away by showLoadedNativeAd into the slot's
     * native view, so the caller supplies the container up front instead of handling a returned
     * ad.
     */
    @Override
    public synchronized void loadNativeExpressAd(final Activity nativeExpressActivity, MelteFenSlot nativeExpressMelteFenSlot, NeoNativeExpressAdListener neoNativeExpressAdListener, AdShowListener nativeExpressAdShowListener) {
        if (AdFactoy.IS_INIT_TOP_ON){
            LogUtil.i("melteFenSdk", "topon SDK NativeExpress模块渲染广告postId:" + nativeExpressMelteFenSlot.getCoreId());
            this.nativeExpressActivity=nativeExpressActivity;
            this.nativeExpressMelteFenSlot=nativeExpressMelteFenSlot;
            this.neoNativeExpressAdListener=neoNativeExpressAdListener;
            this.nativeExpressAdShowListener=nativeExpressAdShowListener;
            if (Constants.DEBUG == 1) {
                new AdReportTask(nativeExpressMelteFenSlot, 0).report();
            }
            atNatives = new ATNative(nativeExpressActivity, nativeExpressMelteFenSlot.getCoreId(), new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {    //加载成功
                    if (Constants.DEBUG == 1) {
                        new AdReportTask(TopOn.this.nativeExpressMelteFenSlot, 1).report();
                    }
                    if (TopOn.this.neoNativeExpressAdListener != null) {
                        TopOn.this.neoNativeExpressAdListener.onNativeExpressLoaded();
                    }
                    // Runs after onNativeExpressLoaded, so the caller hears of the load before
                    // rendering starts and before any container error.
                    showLoadedNativeAd();
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {   //加载失败
                    if (Constants.DEBUG == 1) {
                        new AdReportTask(TopOn.this.nativeExpressMelteFenSlot, 2).report();
                    }
                    LogUtil.e("melteFenSdk", "topon 模块渲染广告加载失败 adError:" + adError.getDesc());
                    if (TopOn.this.nativeExpressAdShowListener != null) {
                        TopOn.this.nativeExpressAdShowListener.onFailure("模块渲染广告加载失败");
                    }
                    if (TopOn.this.neoNativeExpressAdListener != null) {
                        TopOn.this.neoNativeExpressAdListener.onNativeExpressError("模块渲染广告加载失败 adError:" + adError.getDesc());
                    }
                }
            });
            // If the slot gives a fractional width such as 320.7, the cast truncates it to 320.
            int width = (int) nativeExpressMelteFenSlot.getExpressViewWidth();
            int height = nativeExpressMelteFenSlot.getExpressViewHeight();
            // The same width and height go under three pairs of network-specific keys; they are
            // set before makeAdRequest so the request carries them.
            Map<String, Object> localExtra = new HashMap<>();
            localExtra.put("tt_image_width", width);
            localExtra.put("tt_image_height", height);
            localExtra.put("mintegral_auto_render_native_width", width);
            localExtra.put("mintegral_auto_render_native_height", height);
            localExtra.put("key_width",width);
            localExtra.put("key_height",height);
            atNatives.setLocalExtra(localExtra);
            atNatives.makeAdRequest();
        }else {
            LogUtil.e("melteFenSdk", "TopOn SDK 未初始化！");
            if (nativeExpressAdShowListener != null) {
                nativeExpressAdShowListener.onFailure("TopOn SDK 未初始化！");
            }
        }
    }

    /**
     * Called only from onNativeAdLoaded. It takes the loaded ad from atNatives, wires close and
     * event listeners, then adds a new ATNativeAdView to the slot's container and renders into it.
     * If no ad is available, nothing happens and no listener is called.
     */
    private void showLoadedNativeAd() {
        if (atNatives == null){
            return;
        }
        final NativeAd nativeAd = atNatives.getNativeAd();
        if (nativeAd != null) {
            // The ad view is built with nativeExpressActivity, the activity saved by
            // loadNativeExpressAd.
            final ATNativeAdView anyThinkNativeAdView = new ATNativeAdView(nativeExpressActivity);
            nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView adView, ATAdInfo atNativeAdInfo) {
                    if (Constants.DEBUG == 1) {
                        new AdReportTask(nativeExpressMelteFenSlot, 6).report();
                    }
                    // Clears the whole container, removing any other views the caller had in it as
                    // well as the ad.
                    if (nativeView != null) {
                        nativeView.removeAllViews();
                    }
                    if (neoNativeExpressAdListener!=null){
                        neoNativeExpressAdListener.onNativeExpressClose("用户关闭");
                    }
                }
            });
            nativeAd.setNativeEventListener(new ATNativeEventListener() {
                @Override
                public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                    // The impression report is sent in every build; only the listener call depends
                    // on a listener being set.
                    new AdReportTask(nativeExpressMelteFenSlot, 3).report();
                    if (neoNativeExpressAdListener != null) {
                        new NeoNativeAd().setNativeView(view);
                        neoNativeExpressAdListener.onNativeExpressShow();
                    }
                }

                @Override
                public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                    new AdReportTask(nativeExpressMelteFenSlot, 4).report();
                    if (neoNativeExpressAdListener != null) {
                        neoNativeExpressAdListener.onNativeExpressClick();
                    }
                }
                // Video start, progress and end events of native ads are ignored.
                @Override
                public void onAdVideoStart(ATNativeAdView view) {
                }
                @Override
                public void onAdVideoProgress(ATNativeAdView view, int progress) {
                }
                @Override
                public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                }
            });
            // The container is read again from the slot here and saved, so the close handler
            // clears the container used for this ad.
            nativeView = nativeExpressMelteFenSlot.getNativeView();
            if (nativeView != null){
                // Clearing first means a new ad replaces the previous one in the same container.
                nativeView.removeAllViews();
                nativeView.addView(anyThinkNativeAdView);
                // The slot's native render fills the view that was just added, and prepare is then
                // called on that same view.
                nativeAd.renderAdView(anyThinkNativeAdView, nativeExpressMelteFenSlot.getNativeRender());
                nativeAd.prepare(anyThinkNativeAdView, null, null);
            }else {
                // Without a container the ad view is never attached, and only
                // neoNativeExpressAdListener hears the error; nativeExpressAdShowListener is not
                // told.
                if (neoNativeExpressAdListener!=null){
                    neoNativeExpressAdListener.onNativeExpressError("nativeView 容器不能为空");
                }
            }
        }
    }

    /**
     * Plain native ads are not supported here: loading always fails at once, whether or not the
     * SDK is initialized.
     */
    @Override
    public synchronized void loadNativeAd(Activity nativeActivity, MelteFenSlot nativeMelteFenSlot, NeoNativeAdListener neoNativeAdListener, AdShowListener nativeAdShowListener) {
        LogUtil.e("melteFenSdk", "topon SDK 无Native广告！");
        nativeAdShowListener.onFailure("无广告源可加载！");
    }

}
