/*
 * Robolectric tests that drive MelteFenSDKInside end to end against a local AdPlatformServer whose
 * activation URL replaces Constants.ACTIVATE_URL. setUp clears the SDK's static state by
 * reflection and by its own reset methods, since it would otherwise carry over between tests. Each
 * test activates through init or initSDK, loads ads into sense-id slots, checks the recorded
 * listener calls, the per-day show counts in AdShowDao and the reports the server received. The
 * tests rely on the server accepting demo-app with demo-key, rejecting other keys with 403, and
 * mapping each sense id, such as "banner", to a source such as "src-banner".
 */
package com.meltefen.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meltefen.Calls;
import com.meltefen.ad.AdFactoy;
import com.meltefen.ad.Advertisement;
import com.meltefen.ad.instance.TopOn;
import com.meltefen.ad.module.MelteFenSlot;
import com.meltefen.db.AdShowDao;
import com.meltefen.listener.InitializeListener;
import com.meltefen.listener.NeoBannerAdListener;
import com.meltefen.listener.NeoLoadFullScreenVideoAdListener;
import com.meltefen.listener.NeoLoadInterstitialAdListener;
import com.meltefen.listener.NeoLoadRewardVideoAdListener;
import com.meltefen.listener.NeoNativeAdListener;
import com.meltefen.listener.NeoNativeExpressAdListener;
import com.meltefen.listener.NeoShowFullScreenVideoAdListener;
import com.meltefen.listener.NeoShowInterstitialAdListener;
import com.meltefen.listener.NeoShowRewardVideoAdListener;
import com.meltefen.listener.NeoSplashAdListener;
import com.meltefen.util.CrashHandler;
import com.meltefen.util.LocalStorage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.Map;

import adplatform.AdPlatformServer;

@RunWith(RobolectricTestRunner.class)
public class MelteFenSDKInsideTest {

    /**
     * One recorder backs every listener in a test, so list holds the init callback and the ad
     * callbacks in the order they happened.
     */
    private final Calls calls = new Calls();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Show counts are stored per source and per day in the ISO form that LocalDate.toString gives,
     * so this is the key for today's count.
     */
    private final String today = LocalDate.now().toString();
    private AdPlatformServer server;
    private Activity activity;

    /** The SDK's static state lives on between tests: start each from none. */
    @Before
    public void setUp() throws Exception {
        set(MelteFenSDKInside.class, "instance", null);
        set(MelteFenSDKInside.class, "initialized", false);
        set(TopOn.class, "instance", null);
        ((Map<?, ?>) get(Advertisement.class, "senseInfoLists")).clear();
        // These flags and lists are static in the SDK; left over from an earlier test they would
        // turn a load into a "still loading" or skipped-source error.
        Advertisement.removeAllFailSourceId();
        Advertisement.removeAllCPAdisLoad();
        Advertisement.removeAllRVAdisLoad();
        MelteFenSDKInside.is_activate = false;
        MelteFenSDKInside.rewardVideoIsloading = false;
        AdFactoy.IS_INIT_TOP_ON = false;
        // With 0, LogUtil.i and LogUtil.e print nothing; a test that wants those logs sets it to 1
        // itself.
        Constants.DEBUG = 0;
        // A fresh server per test, so getReports only holds this test's reports.
        server = new AdPlatformServer();
        Constants.ACTIVATE_URL = server.getActivateUrl();
        // setup() takes the activity to resumed, so android.R.id.content exists for the ads that
        // tests add to it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * field.get(null) works only for static fields, which are all these helpers touch.
     */
    private static Object get(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Waits for either outcome, so tests of a rejected key can use it too; it returns the instance
     * even when activation failed.
     */
    private MelteFenSDKInside init(String appKey) {
        MelteFenSDKInside.initSDK(app, "demo-app", appKey, calls.of(InitializeListener.class));
        Calls.await(() -> calls.has("onInitializeSuccess") || calls.has("onFailure"));
        return MelteFenSDKInside.getOkInstance();
    }

    private static MelteFenSlot slot(String senseId) {
        MelteFenSlot slot = new MelteFenSlot();
        slot.setSenseId(senseId);
        return slot;
    }

    /**
     * Today's show count for sourceId, 0 when none was stored.
     */
    private int shows(String sourceId) {
        return new AdShowDao(app).getTime(sourceId, today);
    }

    /**
     * optInt's default of -1 keeps a report with no code from matching a wait for code 0.
     */
    private void awaitReport(int code) {
        Calls.await(() -> server.getReports().stream().anyMatch(r -> r.optInt("code", -1) == code));
    }

    /** Clicks the placeholder ad inside view: child 0 is the ad itself, child 1 its close button. */
    private static void click(View view, int child) {
        // Ad views may be wrapped in single-child groups: the loop descends until a group has more
        // or fewer than one child, e.g. FrameLayout then LinearLayout then a group of ad and close
        // button, and clicks child 0 or 1 there.
        ViewGroup ad = (ViewGroup) view;
        while (ad.getChildCount() == 1) {
            ad = (ViewGroup) ad.getChildAt(0);
        }
        ad.getChildAt(child).performClick();
    }

    private FrameLayout content() {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void activationStoresTokenInitialisesTopOnAndKeepsOnlyTodaysCounts() {
        new AdShowDao(app).updateAdTime("src-banner", "2000-01-01", 4);
        new AdShowDao(app).updateAdTime("src-banner", today, 2);
        MelteFenSDKInside.initSDK(activity, "demo-app", "demo-key", calls.of(InitializeListener.class));
        calls.await("onInitializeSuccess");
        MelteFenSDKInside sdk = MelteFenSDKInside.getOkInstance();
        assertEquals("[onInitializeSuccess]", calls.list.toString());
        assertTrue(MelteFenSDKInside.is_activate);
        assertNotEquals("", sdk.token);
        assertEquals(sdk.token, LocalStorage.getInstance(app).getString("token"));
        assertTrue(AdFactoy.IS_INIT_TOP_ON);
        assertEquals(0, new AdShowDao(app).getTime("src-banner", "2000-01-01"));
        assertEquals(2, shows("src-banner"));

        MelteFenSDKInside.initSDK(app, "demo-app", "demo-key", calls.of(InitializeListener.class));
        assertFalse(sdk.isActivating());
        assertSame(sdk, MelteFenSDKInside.getOkInstance());
    }

    @Test
    public void wrongKeyFailsAndEmptyArgumentsStartNothing() {
        MelteFenSDKInside.initSDK(app, "", "demo-key", calls.of(InitializeListener.class));
        assertNull(MelteFenSDKInside.getOkInstance());
        init("wrong-key");
        assertEquals("[onFailure[403, unknown appId or appKey]]", calls.list.toString());
        assertFalse(MelteFenSDKInside.is_activate);
    }

    @Test
    public void bannerIsHandedToTheAppShownClickedClosedReportedAndCountedOnce() {
        MelteFenSDKInside sdk = init("demo-key");
        sdk.loadBannerAd(activity, slot("banner"), calls.of(NeoBannerAdListener.class));
        calls.await("onBannerLoaded");
        View banner = (View) calls.argsOf("onBannerLoaded")[0];
        assertEquals(0, shows("src-banner"));
        content().addView(banner);
        calls.await("onBannerShow");
        assertEquals(1, shows("src-banner"));
        click(banner, 0);
        click(banner, 1);
        assertTrue(calls.has("onBannerClick"));
        assertTrue(calls.has("onBannerClose"));
        assertNull(banner.getParent());
        awaitReport(3);
        awaitReport(4);
        JSONObject shown = server.getReports().get(0);
        assertEquals("src-banner", shown.optString("sourceId"));
        assertEquals(sdk.token, shown.optString("token"));
        assertEquals(1, shows("src-banner"));
    }

    @Test
    public void splashFillsTheSlotsContainerAndNeedsOne() {
        MelteFenSDKInside sdk = init("demo-key");
        MelteFenSlot slot = slot("splash");
        FrameLayout container = new FrameLayout(activity);
        slot.setSplashView(container);
        sdk.loadSplashAd(activity, slot, calls.of(NeoSplashAdListener.class));
        calls.await("onSplashShow");
        assertTrue(calls.has("onSplashLoaded"));
        assertEquals(1, container.getChildCount());
        assertEquals(1, shows("src-splash"));
        click(container, 1);
        assertTrue(calls.has("onSplashClose"));
        assertEquals(0, container.getChildCount());

        sdk.loadSplashAd(activity, slot("splash"), calls.of(NeoSplashAdListener.class));
        assertTrue(calls.has("onSplashError[开屏容器为空！]"));
    }

    @Test
    public void nativeExpressIsRenderedIntoTheSlotsViewAndCloseClearsIt() {
        MelteFenSDKInside sdk = init("demo-key");
        MelteFenSlot slot = slot("express");
        FrameLayout nativeView = new FrameLayout(activity);
        content().addView(nativeView);
        slot.setNativeView(nativeView);
        slot.setExpressViewWidth(320.5f);
        slot.setExpressViewHeight(180);
        sdk.loadNativeExpressAd(activity, slot, calls.of(NeoNativeExpressAdListener.class));
        calls.await("onNativeExpressShow");
        assertTrue(calls.has("onNativeExpressLoaded"));
        assertEquals(1, nativeView.getChildCount());
        click(nativeView, 1);
        assertTrue(calls.has("onNativeExpressClose"));
        assertEquals(0, nativeView.getChildCount());
    }

    @Test
    public void nativeEndsInOnNativeErrorAndResetsTheFailedSources() {
        MelteFenSDKInside sdk = init("demo-key");
        sdk.loadNativeAd(activity, slot("native"), calls.of(NeoNativeAdListener.class));
        Calls.await(() -> Advertisement.isFailSourceId("src-native"));
        assertEquals("[onInitializeSuccess]", calls.list.toString());
        sdk.loadNativeAd(activity, slot("native"), calls.of(NeoNativeAdListener.class));
        assertTrue(calls.has("onNativeError[无可用广告源]"));
        assertFalse(Advertisement.isFailSourceId("src-native"));
    }

    @Test
    public void fullScreenVideoLoadAndShowEndInErrors() {
        MelteFenSDKInside sdk = init("demo-key");
        sdk.loadFullScreenVideoAd(activity, slot("fullscreen"), calls.of(NeoLoadFullScreenVideoAdListener.class));
        calls.await("onFullScreenVideoError[全屏视频广告加载失败]");
        sdk.showFullScreenVideoAd(activity, calls.of(NeoShowFullScreenVideoAdListener.class));
        assertTrue(calls.has("onVideoError[未加载全屏视频广告]"));
    }

    @Test
    public void interstitialLoadsThenShowsOnceAndRefusesWhileBusy() {
        MelteFenSDKInside sdk = init("demo-key");
        // Turns LogUtil output on for this test only; setUp sets it back to 0.
        Constants.DEBUG = 1;
        NeoShowInterstitialAdListener show = calls.of(NeoShowInterstitialAdListener.class);
        sdk.showInterstitialAd(activity, show);
        assertTrue(calls.has("onAdShowError[未加载插屏广告]"));
        sdk.loadInterstitialAd(activity, slot("interstitial"), calls.of(NeoLoadInterstitialAdListener.class));
        assertFalse(TopOn.getInstance().isInterstitialReady());
        calls.await("onInterstitialLoaded");
        assertTrue(TopOn.getInstance().isInterstitialReady());
        sdk.showInterstitialAd(activity, show);
        calls.await("onInterstitialShow");
        assertFalse(TopOn.getInstance().isInterstitialReady());
        assertEquals(1, shows("src-interstitial"));
        View ad = content().getChildAt(0);
        click(ad, 0);
        click(ad, 1);
        assertTrue(calls.has("onInterstitialClick"));
        assertTrue(calls.has("onInterstitialClose"));
        assertEquals(0, content().getChildCount());
        awaitReport(0);
        awaitReport(1);
        awaitReport(6);

        sdk.loadInterstitialAd(activity, slot("interstitial"), calls.of(NeoLoadInterstitialAdListener.class));
        sdk.loadInterstitialAd(activity, slot("interstitial"), calls.of(NeoLoadInterstitialAdListener.class));
        assertTrue(calls.has("onInterstitialError[插屏广告正在加载中]"));
        sdk.showInterstitialAd(activity, show);
        assertTrue(calls.has("onAdShowError[插屏广告正在加载中]"));
    }

    @Test
    public void rewardVideoLoadsCachedThenPlaysRewardsClosesAndCounts() {
        MelteFenSDKInside sdk = init("demo-key");
        sdk.loadRewardVideoAd(activity, slot("reward"), calls.of(NeoLoadRewardVideoAdListener.class));
        sdk.loadRewardVideoAd(activity, slot("reward"), calls.of(NeoLoadRewardVideoAdListener.class));
        assertTrue(calls.has("onRewardVideoError[激励视频广告正在加载中]"));
        calls.await("onRewardVideoLoaded[激励视频广告加载成功]");
        assertTrue(TopOn.getInstance().isRewardVideoReady());
        sdk.showRewardVideoAd(activity, calls.of(NeoShowRewardVideoAdListener.class));
        calls.await("onReward");
        assertFalse(TopOn.getInstance().isRewardVideoReady());
        assertEquals(1, shows("src-reward"));
        int played = calls.list.indexOf("onRewardVideoShow");
        assertEquals("[onRewardVideoShow, onVideoComplete, onReward]", calls.list.subList(played, played + 3).toString());
        click(content().getChildAt(0), 1);
        assertTrue(calls.has("onRewardVideoClose"));
    }

    @Test
    public void aFailedSourceIsSkippedOnTheNextLoad() {
        MelteFenSDKInside sdk = init("demo-key");
        MelteFenSlot slot = slot("fallback");
        sdk.loadBannerAd(activity, slot, calls.of(NeoBannerAdListener.class));
        calls.await("onBannerError");
        sdk.loadBannerAd(activity, slot, calls.of(NeoBannerAdListener.class));
        calls.await("onBannerLoaded");
        assertEquals("src-fallback", slot.getSourceId());
    }

    @Test
    public void sourcesShownTheirDailyFrequencyAreNotLoaded() {
        for (String sourceId : new String[] {"src-banner", "src-interstitial", "src-reward", "src-fullscreen"}) {
            new AdShowDao(app).updateAdTime(sourceId, today, 10);
        }
        MelteFenSDKInside sdk = init("demo-key");
        sdk.loadBannerAd(activity, slot("banner"), calls.of(NeoBannerAdListener.class));
        sdk.loadInterstitialAd(activity, slot("interstitial"), calls.of(NeoLoadInterstitialAdListener.class));
        sdk.loadRewardVideoAd(activity, slot("reward"), calls.of(NeoLoadRewardVideoAdListener.class));
        sdk.loadFullScreenVideoAd(activity, slot("fullscreen"), calls.of(NeoLoadFullScreenVideoAdListener.class));
        Calls.await(() -> calls.list.size() == 5);
        for (String error : new String[] {"onBannerError[无可用广告源]", "onInterstitialError[插屏无可用广告源]",
                "onRewardVideoError[激励视频无可用广告源]", "onFullScreenVideoError[全屏视频无可用广告源]"}) {
            assertTrue(calls.list.toString(), calls.has(error));
        }
    }

    @Test
    public void anOverdueTokenFailsTheLoadAndActivatesAgain() {
        MelteFenSDKInside sdk = init("demo-key");
        sdk.token = "overdue";
        sdk.loadBannerAd(activity, slot("banner"), calls.of(NeoBannerAdListener.class));
        calls.await("onBannerError[广告源获取失败]");
        assertTrue(sdk.isActivating());
        Calls.await(() -> !sdk.isActivating());
        assertNotEquals("overdue", sdk.token);
    }

    @Test
    public void aLoadBeforeActivationFailsAndActivatesAgain() {
        MelteFenSDKInside sdk = init("wrong-key");
        sdk.loadInterstitialAd(activity, slot("interstitial"), calls.of(NeoLoadInterstitialAdListener.class));
        assertTrue(calls.has("onInterstitialError[SDK重新激活，请稍后重试。]"));
        assertTrue(sdk.isActivating());
    }

    @Test
    public void aLoadDuringTheFirstActivationLeavesItAndItsListenerAlone() {
        MelteFenSDKInside.initSDK(app, "demo-app", "demo-key", calls.of(InitializeListener.class));
        MelteFenSDKInside sdk = MelteFenSDKInside.getOkInstance();
        sdk.loadBannerAd(activity, slot("banner"), calls.of(NeoBannerAdListener.class));
        assertTrue(calls.has("onBannerError[SDK重新激活，请稍后重试。]"));
        calls.await("onInitializeSuccess");
    }

    @Test
    public void isActivatingWhileTheRequestRunsAndDestoryDropsTheListener() {
        MelteFenSDKInside.initSDK(app, "demo-app", "demo-key", calls.of(InitializeListener.class));
        MelteFenSDKInside sdk = MelteFenSDKInside.getOkInstance();
        assertTrue(sdk.isActivating());
        sdk.destory(activity);
        Calls.await(() -> !sdk.isActivating());
        assertTrue(MelteFenSDKInside.is_activate);
        assertEquals(0, calls.list.size());
    }

    @Test
    public void crashHandlerLogsTheCrashWithTheAppIdAndHandsItOn() {
        Throwable[] handedOn = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn[0] = e);
        init("demo-key");
        RuntimeException crash = new RuntimeException("boom");
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertSame(CrashHandler.getInstance(), handler);
        handler.uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, handedOn[0]);
        assertTrue(ShadowLog.getLogsForTag("melteFenSdk").stream().anyMatch(l -> l.msg.contains("appId:demo-app") && l.msg.contains("boom")));
    }
}
