/*
 * Runs the SDK from start to finish under Robolectric, one step at a time: activation against the
 * AdPlatformServer, then a banner, an interstitial and a reward video. Every listener is a proxy
 * made by printing. The proxy prints each callback and records its arguments in received under the
 * method name. After each SDK call, waitFor blocks until the expected name shows up in received,
 * idling the main looper so callbacks posted to the main thread get run. At the end the reports
 * the server collected are printed and the server is stopped.
 */
package com.meltefen.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.meltefen.ad.module.MelteFenSlot;
import com.meltefen.core.Constants;
import com.meltefen.core.MelteFenSDKInside;
import com.meltefen.listener.InitializeListener;
import com.meltefen.listener.NeoBannerAdListener;
import com.meltefen.listener.NeoLoadInterstitialAdListener;
import com.meltefen.listener.NeoLoadRewardVideoAdListener;
import com.meltefen.listener.NeoShowInterstitialAdListener;
import com.meltefen.listener.NeoShowRewardVideoAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import adplatform.AdPlatformServer;

/**
 * Plays the host app: activates the SDK against the ad platform stand-in, puts a banner on screen,
 * then loads and shows an interstitial and a reward video, printing every callback it receives.
 */
@RunWith(RobolectricTestRunner.class)
public class HostAppExample {

    /**
     * Keyed by callback method name, so a repeated callback overwrites the earlier arguments;
     * no-argument callbacks store null, which containsKey still counts as received.
     */
    private final Map<String, Object[]> received = new HashMap<>();

    @Test
    public void run() throws Exception {
        AdPlatformServer server = new AdPlatformServer();
        // Set before initSDK because ActivateTask posts the activation to Constants.ACTIVATE_URL.
        Constants.ACTIVATE_URL = server.getActivateUrl();
        MelteFenSDKInside.initSDK(RuntimeEnvironment.getApplication(), "demo-app", "demo-key", printing(InitializeListener.class));
        waitFor("onInitializeSuccess");
        // Read only after onInitializeSuccess has arrived.
        MelteFenSDKInside sdk = MelteFenSDKInside.getOkInstance();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = activity.findViewById(android.R.id.content);

        // The slot carries only a senseId; the SDK fills in the source fields.
        sdk.loadBannerAd(activity, slot("banner"), printing(NeoBannerAdListener.class));
        waitFor("onBannerLoaded");
        // The banner view arrives as the first argument of onBannerLoaded and is added to the
        // activity content before waiting for onBannerShow.
        content.addView((View) received.get("onBannerLoaded")[0]);
        waitFor("onBannerShow");

        sdk.loadInterstitialAd(activity, slot("interstitial"), printing(NeoLoadInterstitialAdListener.class));
        waitFor("onInterstitialLoaded");
        // The show call takes no slot; it relies on the interstitial loaded just above.
        sdk.showInterstitialAd(activity, printing(NeoShowInterstitialAdListener.class));
        waitFor("onInterstitialShow");

        sdk.loadRewardVideoAd(activity, slot("reward"), printing(NeoLoadRewardVideoAdListener.class));
        waitFor("onRewardVideoLoaded");
        sdk.showRewardVideoAd(activity, printing(NeoShowRewardVideoAdListener.class));
        waitFor("onReward");

        // Gives the report posts sent after the last callbacks time to reach the server before its
        // reports are read.
        Thread.sleep(500);
        server.getReports().forEach(report -> System.out.println("server got report: " + report));
        server.stop();
    }

    /**
     * A fresh slot per ad, so the SDK's changes to one ad's slot do not leak into the next.
     */
    private static MelteFenSlot slot(String senseId) {
        MelteFenSlot slot = new MelteFenSlot();
        slot.setSenseId(senseId);
        return slot;
    }

    /** A listener that prints each callback and keeps its arguments. */
    private <T> T printing(Class<T> type) {
        // The handler returns null, which fits because every listener method passed here returns
        // void. For example, a call to onBannerLoaded(view) prints
        // "NeoBannerAdListener.onBannerLoaded[view]" and stores [view] under "onBannerLoaded".
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            System.out.println(type.getSimpleName() + "." + method.getName() + (args == null ? "" : Arrays.toString(args)));
            received.put(method.getName(), args);
            return null;
        }));
    }

    /**
     * Polls up to 1000 times with a 10 ms sleep, so about ten seconds plus looper time, then fails
     * with "no <callback>".
     */
    private void waitFor(String callback) throws InterruptedException {
        for (int i = 0; i < 1000 && !received.containsKey(callback); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (!received.containsKey(callback)) {
            throw new AssertionError("no " + callback);
        }
    }
}
