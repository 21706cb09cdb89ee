/*
 * Runs an ad SDK through one shared instance. initSDK sets up tracking and crash handling, creates
 * the instance and starts activation. A successful activation stores the token and URLs, sets
 * is_activate and initializes each ad network from the returned list. The load*Ad entry points
 * check initialized and then is_activate, fetch the slot's sense info through getSense when
 * Advertisement has none, pick the first source whose daily show count in AdShowDao is below its
 * frequency, and build that network's adapter with AdFactoy. Interstitial, reward video and
 * full-screen video keep loading and showing flags plus a loaded marker in Advertisement, so their
 * load must finish before the matching show; a successful show adds one to the daily count and
 * clears the failed-source record.
 */
package com.meltefen.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.meltefen.ad.AdConfig;
import com.meltefen.ad.AdFactoy;
import com.meltefen.ad.AdInterf;
import com.meltefen.ad.Advertisement;
import com.meltefen.ad.module.ErrorCode;
import com.meltefen.ad.module.MelteFenSlot;
import com.meltefen.db.AdShowDao;
import com.meltefen.http.HttpRequest;
import com.meltefen.listener.ActivateListener;
import com.meltefen.listener.AdBaseListener;
import com.meltefen.listener.AdLoadListener;
import com.meltefen.listener.AdShowListener;
import com.meltefen.listener.AdVideoLoadListener;
import com.meltefen.listener.AdVideoShowListener;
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
import com.meltefen.listener.SenseListener;
import com.meltefen.model.AdShowList;
import com.meltefen.model.request.ActivateRequest;
import com.meltefen.model.response.ActivateResponse;
import com.meltefen.model.response.NeoSdkList;
import com.meltefen.model.response.SenseResponse;
import com.meltefen.task.ActivateTask;
import com.meltefen.task.SenseTask;
import com.meltefen.util.CrashHandler;
import com.meltefen.util.DeviceInfoUtil;
import com.meltefen.util.LocalStorage;
import com.meltefen.util.LogUtil;
import com.meltefen.util.PacketUtils;
import com.reyun.tracking.sdk.Tracking;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

/**
 * One instance serves the process once getInstance has run. The instance and the initialized gate
 * are static, and most per-ad-type state lives in instance fields; the reward video flags are the
 * exception and are static.
 */
public class MelteFenSDKInside {

	private ActivateResponse activateResult;
	/**
	 * Receives the activation outcome. init sets it, destory clears it, and activate and
	 * onActivate read it when activation fails or succeeds.
	 */
	private InitializeListener initializeListener;
	/**
	 * Set by the first getInstance call and not reset anywhere in this class; the load entry
	 * points use it as their first gate, ahead of is_activate.
	 */
	private static boolean initialized = false;
	/**
	 * Guards the creation and reading of instance in getInstance and getOkInstance.
	 */
	private static final Lock lock = new ReentrantLock();
	private static MelteFenSDKInside instance = null;

	/**
	 * Static so it outlives any single call; onActivate sets it true and an activation failure
	 * sets it back to false.
	 */
	public static boolean is_activate = false;
	/**
	 * Context passed to the first getInstance. Storage, DAO and sense requests here use it, except
	 * the show-success count updates, which use the Activity doing the showing.
	 */
	public static Context mContext;

	private String appKey;
	public String appId;
	public String deviceId;
	public String androidId;
	private List<NeoSdkList> sdkList;

	/**
	 * Empty until activation stores a token, or until getToken reads the copy saved in
	 * LocalStorage under the key token.
	 */
	public String token = "";
	private String activateUrl = "";
	public boolean is_show = false;
	private int showInterstitialAdSdkId = 1;

	/**
	 * isActivating reads this field, and a null value counts as no activation running.
	 */
	public HttpRequest<ActivateResponse> mActivateRequest = null;

	/**
	 * Stores the context in the static mContext, so building a second instance would replace it;
	 * getInstance only ever builds one.
	 */
	private MelteFenSDKInside(Context context) {
		MelteFenSDKInside.mContext = context;
	}

	/**
	 * Reads how many shows AdShowDao has recorded for this source on the given day. Each source
	 * picker compares this number with the source's frequency.
	 */
	private int getAdShowTime(Context context, String sourceId, String sameDay) {
		AdShowDao adShowDao = new AdShowDao(context);
		return adShowDao.getTime(sourceId, sameDay);
	}

	/**
	 * 获取实例
	 * 
	 * @param context
	 * @return
	 */
	public static MelteFenSDKInside getInstance(Context context) {
		// The first call builds the instance with its context and sets initialized; later calls
		// return the same instance and ignore their context.
		try {
			lock.lock();
			if (!initialized) {
				instance = new MelteFenSDKInside(context);
				initialized = true;
			}
			return instance;
		} finally {
			lock.unlock();
		}

	}

	/**
	 * 获取加载全屏视频的广告源
	 * 
	 * @param adActivity
	 * @param melteFenSlot
	 * @param neoLoadFullScreenVideoAdListener
	 */
	private void getLoadFullScreenVideoSource(final Activity adActivity,
			final MelteFenSlot melteFenSlot, final NeoLoadFullScreenVideoAdListener neoLoadFullScreenVideoAdListener) {
		// Called from loadFullScreenVideoAdNow with fullScreenVideIsLoading already true. Each
		// early error and each adapter callback below clears the flag again, so that the next load
		// is not refused as still loading.
		List<AdShowList> adShowLists = Advertisement.getAdList(melteFenSlot.getSenseId());
		// Sources already shown their daily frequency are left out.
		adShowLists.removeIf(adShowList -> getAdShowTime(mContext, adShowList.getSourceId(), adShowList.getSameDay()) >= adShowList.getFrequency());
		// After the capped sources are removed, an empty list is reported to the listener with no
		// request made.
		if (adShowLists.size() == 0) {
			LogUtil.e("melteFenSdk", "全屏视频加载无可用广告源");
			fullScreenVideIsLoading = false;
			neoLoadFullScreenVideoAdListener.onFullScreenVideoError("全屏视频无可用广告源");
		} else if (adShowLists.size() > 0) {
			fullScreenVideIsLoading = true;
			// Only the first entry under its daily frequency is tried per load. A failure is
			// recorded with addFailSourceId and reported; later entries are not tried in this call.
			final String sourceId = adShowLists.get(0).getSourceId();
			final int adSdkId = adShowLists.get(0).getAdSdkId();
			String coreId = adShowLists.get(0).getCoreId();
			String groupId = adShowLists.get(0).getGroupId();
			// The chosen source's ids go into the caller's slot, and the adapter reads them from
			// there. The caller already handed this same slot to Advertisement.
			melteFenSlot.setAdSdkId(adSdkId);
			melteFenSlot.setCoreId(coreId);
			melteFenSlot.setSourceId(sourceId);
			melteFenSlot.setGroupId(groupId);
			// AdFactoy maps the network id to an adapter. A null result means there is no adapter
			// for that id; it is recorded as a failed source and reported like a load failure.
			AdInterf adInterf = AdFactoy.produceAd(AdFactoy.getAdTypeClassName(adSdkId));
			if (adInterf == null) {
				fullScreenVideIsLoading = false;
				Advertisement.addFailSourceId(sourceId);
				LogUtil.e("melteFenSdk", "adInterf 不存在");
				neoLoadFullScreenVideoAdListener.onFullScreenVideoError("全屏视频无可用广告源");
			} else {
				adInterf.loadFullScreenVideoAd(adActivity, melteFenSlot, new AdVideoLoadListener() {

					@Override
					public void onFailure(String message) {
						LogUtil.e("melteFenSdk", "全屏视频广告加载失败 message:" + message);
						Advertisement.addFailSourceId(sourceId);
						fullScreenVideIsLoading = false;
						neoLoadFullScreenVideoAdListener.onFullScreenVideoError("全屏视频广告加载失败");
					}

					@Override
					public void onAdLoadSuccess() {
						LogUtil.i("melteFenSdk", "全屏视频广告加载成功");
						// Sets the loaded marker that loadFullScreenVideoAdNow and
						// showFullScreenVideoAd check. It is cleared after a show outcome, or at
						// the start of loadAndShowFullScreenVideoAd.
						Advertisement.addFSVAdisLoad(1);
						fullScreenVideIsLoading = false;
						neoLoadFullScreenVideoAdListener.onFullScreenVideoLoaded("全屏视频广告加载成功");
					}

					@Override
					public void onAdLoadCached() {
						fullScreenVideIsLoading = false;
						LogUtil.i("melteFenSdk", "全屏视频广告已缓存到本地");
					}
				});
			}

		}
	}

	/**
	 * 获取加载插屏的广告源
	 * 
	 * @param activity
	 * @param melteFenSlot
	 * @param neoLoadInterstitialAdListener
	 */
	private void getLoadInterstitialSource(final Activity activity, final MelteFenSlot melteFenSlot, final NeoLoadInterstitialAdListener neoLoadInterstitialAdListener) {
		// Follows the same pattern as the full-screen picker. It also records sameDay on the slot
		// and keeps the adapter, so the show step can reuse them.
		List<AdShowList> adShowLists = Advertisement.getAdList(melteFenSlot.getSenseId());
		// Sources already shown their daily frequency are left out.
		adShowLists.removeIf(adShowList -> getAdShowTime(mContext, adShowList.getSourceId(), adShowList.getSameDay()) >= adShowList.getFrequency());
		if (adShowLists.size() == 0) {
			interstitialAdIsLoading = false;
			LogUtil.e("melteFenSdk", "插屏加载无可用广告源");
			neoLoadInterstitialAdListener.onInterstitialError("插屏无可用广告源");
		} else if (adShowLists.size() > 0) {
			interstitialAdIsLoading = true;
			final String sourceId = adShowLists.get(0).getSourceId();
			// sameDay is stored in the slot because showInterstitialAd counts the show against the
			// source and day held in interstitialMelteFenSlot.
			final String sameDay = adShowLists.get(0).getSameDay();
			final int adSdkId = adShowLists.get(0).getAdSdkId();
			String coreId = adShowLists.get(0).getCoreId();
			String groupId = adShowLists.get(0).getGroupId();
			melteFenSlot.setAdSdkId(adSdkId);
			melteFenSlot.setCoreId(coreId);
			melteFenSlot.setSourceId(sourceId);
			melteFenSlot.setGroupId(groupId);
			melteFenSlot.setSameDay(sameDay);
			AdInterf adInterf = AdFactoy.produceAd(AdFactoy.getAdTypeClassName(adSdkId));
			if (adInterf == null) {
				interstitialAdIsLoading = false;
				Advertisement.addFailSourceId(sourceId);
				LogUtil.e("melteFenSdk", "adInterf 不存在");
				neoLoadInterstitialAdListener.onInterstitialError("插屏无可用广告源");
			} else {
				// Keeping the adapter and slot lets showInterstitialAd show the ad this adapter
				// loaded without choosing a source again. A load failure clears both, so a later
				// show reports that nothing is loaded.
				interstitialAdInterf = adInterf;
				interstitialMelteFenSlot = melteFenSlot;
				adInterf.loadInterstitialAd(activity, melteFenSlot, new AdLoadListener() {
					
					@Override
					public void onFailure(String message) {
						interstitialAdIsLoading = false;
						interstitialAdInterf = null;
						interstitialMelteFenSlot = null;
						Advertisement.addFailSourceId(sourceId);
						neoLoadInterstitialAdListener.onInterstitialError("插屏广告加载失败");
					}
					
					@Override
					public void onAdLoadSuccess() {
						interstitialAdIsLoading = false;
						// Marks an interstitial as loaded. loadInterstitialAdNow then answers
						// loaded straight away, and showInterstitialAd lets the show go ahead.
						Advertisement.addCPAdisLoad(1);
						neoLoadInterstitialAdListener.onInterstitialLoaded("插屏广告加载成功");
					}
				});
			}
		}
	}
	
	/**
	 * 获取加载激励视频的广告源
	 * 
	 * @param adActivity
	 * @param melteFenSlot
	 * @param neoLoadRewardVideoAdListener
	 */
	private void getLoadRewardVideoSource(final Activity adActivity, final MelteFenSlot melteFenSlot, final NeoLoadRewardVideoAdListener neoLoadRewardVideoAdListener) {
		// Reward video version of the picker. It takes only the first source still under its daily
		// cap and keeps the slot and adapter for showRewardVideoAd.
		List<AdShowList> adShowLists = Advertisement.getAdList(melteFenSlot.getSenseId());
		// Sources already shown their daily frequency are left out.
		adShowLists.removeIf(adShowList -> getAdShowTime(mContext, adShowList.getSourceId(), adShowList.getSameDay()) >= adShowList.getFrequency());
		if (adShowLists.size() == 0) {
			rewardVideoIsloading = false;
			LogUtil.e("melteFenSdk", "激励视频加载无可用广告源");
			neoLoadRewardVideoAdListener.onRewardVideoError("激励视频无可用广告源");
		} else if (adShowLists.size() > 0) {
			rewardVideoIsloading = true;
			final String sourceId = adShowLists.get(0).getSourceId();
			final String sameDay = adShowLists.get(0).getSameDay();
			final int adSdkId = adShowLists.get(0).getAdSdkId();
			String coreId = adShowLists.get(0).getCoreId();
			String groupId = adShowLists.get(0).getGroupId();
			melteFenSlot.setAdSdkId(adSdkId);
			melteFenSlot.setCoreId(coreId);
			melteFenSlot.setSourceId(sourceId);
			melteFenSlot.setGroupId(groupId);
			melteFenSlot.setSameDay(sameDay);
			AdInterf adInterf = AdFactoy.produceAd(AdFactoy.getAdTypeClassName(adSdkId));
			if (adInterf == null) {
				rewardVideoIsloading = false;
				Advertisement.addFailSourceId(sourceId);
				LogUtil.e("melteFenSdk", "adInterf 不存在");
				neoLoadRewardVideoAdListener.onRewardVideoError("激励视频无可用广告源");
			} else {
				// The slot carries the source id and sameDay that showRewardVideoAd uses to count
				// the show or to mark the source as failed.
				rewardVideoMelteFenSlot = melteFenSlot;
				rewardVideoAdInterf = adInterf;
				adInterf.loadRewardVideoAd(adActivity, melteFenSlot, new AdVideoLoadListener() {
					
					@Override
					public void onFailure(String message) {
						LogUtil.e("melteFenSdk", "激励视频加载失败 sdkID:"+adSdkId+"   message:"+message);
						Advertisement.addFailSourceId(sourceId);
						rewardVideoIsloading = false;
						rewardVideoAdInterf = null;
						neoLoadRewardVideoAdListener.onRewardVideoError("激励视频广告加载失败");
					}
					
					@Override
					public void onAdLoadSuccess() {
						// For reward video, load success only clears the loading flag. The
						// listener is told the ad is loaded when onAdLoadCached arrives.
						rewardVideoIsloading = false;
						LogUtil.i("melteFenSdk", "激励视频广告加载成功");
					}
					
					@Override
					public void onAdLoadCached() {
						LogUtil.i("melteFenSdk", "激励视频广告已缓存到本地");
						// Sets the marker that showRewardVideoAd requires; a show outcome clears
						// it through removeAllRVAdisLoad.
						Advertisement.addRVAdisLoad(1);
						rewardVideoIsloading = false;
						neoLoadRewardVideoAdListener.onRewardVideoLoaded("激励视频广告加载成功");
					}
				});
			}
		}
	}

	/**
	 * 获取广告源列表
	 * 
	 * @param activity
	 * @param type
	 * @param melteFenSlot
	 * @param adListener
	 */
	private void getLoadSource(final Activity activity, final AdConfig.AdType type, final MelteFenSlot melteFenSlot, final AdBaseListener adListener) {
		// An empty list, failed and capped sources left out, clears the failed-source record and
		// reports the error to the listener matching the type. Other types get no callback.
		List<AdShowList> adShowLists = Advertisement.getAdList(melteFenSlot.getSenseId());
		// Sources already shown their daily frequency are left out.
		adShowLists.removeIf(adShowList -> getAdShowTime(mContext, adShowList.getSourceId(), adShowList.getSameDay()) >= adShowList.getFrequency());
		if (adShowLists.size() == 0) {
			LogUtil.e("melteFenSdk", "无可用广告源");
			Advertisement.removeAllFailSourceId();
			switch (type) {
			case adBanner:
				((NeoBannerAdListener) adListener).onBannerError("无可用广告源");
				break;
			case adSplash:
				((NeoSplashAdListener) adListener).onSplashError("无可用广告源");
				break;
			case adNative:
				((NeoNativeAdListener) adListener).onNativeError("无可用广告源");
				break;
			case adNativeExpress:
				((NeoNativeExpressAdListener) adListener).onNativeExpressError("无可用广告源");
				break;
			default:
				break;
			}
		} else if (adShowLists.size() > 0) {
			// Only the first remaining source is tried. Its show outcome, not its load, updates
			// the daily count or the failed-source record.
			final String sourceId = adShowLists.get(0).getSourceId();
			final String sameDay = adShowLists.get(0).getSameDay();
			int adSdkId = adShowLists.get(0).getAdSdkId();
			String coreId = adShowLists.get(0).getCoreId();
			String groupId = adShowLists.get(0).getGroupId();
			melteFenSlot.setAdSdkId(adSdkId);
			melteFenSlot.setCoreId(coreId);
			melteFenSlot.setSourceId(sourceId);
			melteFenSlot.setGroupId(groupId);
			// The network id passed here is again taken from the head of the list, the same value
			// just set on the slot.
			readLoadAd(activity, type, adShowLists.get(0).getAdSdkId(), melteFenSlot, adListener, new AdShowListener() {

				@Override
				public void onAdShowSuccess() {
					// A shown ad adds one to today's count for this source, so it is dropped by
					// removeIf once the count reaches its frequency. With frequency 3, counts 0, 1
					// and 2 keep the source, and 3 removes it. Success also clears every recorded
					// failure.
					updateAdShowTime(mContext, sourceId, sameDay);
					Advertisement.removeAllFailSourceId();
				}

				@Override
				public void onFailure(String message) {
					// A failed show marks only this source as failed; the caller's listener hears
					// about it from the adapter, not from here.
					Advertisement.addFailSourceId(sourceId);
				}
			});
		}
	}

	/**
	 * Returns the shared instance, or null before any getInstance call. It does not create one.
	 */
	public static MelteFenSDKInside getOkInstance() {
		try {
			lock.lock();
			return instance;
		} finally {
			lock.unlock();
		}

	}

	/**
	 * 获取token
	 * 
	 * @return
	 */
	private String getToken() {
		// Falls back to the token saved by onActivate, so a token stored in an earlier run is used
		// until a new activation replaces it. An empty result makes getSense fail with code -1.
		if (TextUtils.isEmpty(token)) {
			token = LocalStorage.getInstance(mContext).getString("token");
		}
		return token;
	}

	/**
	 * Counts the activations that init has started; the cap on it is applied in init.
	 */
	int initCount;

	/**
	 * 初始化
	 * 
	 * @param appId
	 * @param appKey
	 * @param initializeListener
	 */
	private void init(final String appId, final String appKey, final InitializeListener initializeListener) {
		// While an activation runs, a call changes nothing: it neither starts another nor drops
		// the listener given to initSDK.
		if (isActivating()) {
			return;
		}
		// The load paths call init with a null listener, so once one of them gets here, later
		// activation results reach no listener.
		instance.initializeListener = initializeListener;
		// Activation starts at most twice per instance. The first call moves initCount from 0 to
		// 1, the second from 1 to 2, and every later call returns here, after replacing the
		// listener.
		if (initCount > 1) {
			return;
		}
		initCount++;
		// Log output is first set from the packaged setting; onActivate can switch it on later
		// when the server sends logShow 1.
		Constants.DEBUG = PacketUtils.getLogStatus(mContext);
		activate(appId, appKey);
	}

	/**
	 * 初始化SDK
	 * 
	 * @param context
	 * @param appId
	 * @param appKey
	 */
	public static void initSDK(Context context, String appId, String appKey, InitializeListener initializeListener) {

		// Once an instance exists, whether made here or by a direct getInstance, the call only
		// logs and returns. The listener gets no callback on this path or in the parameter check
		// below.
		if (instance != null) {
			if (initializeListener != null) {
				LogUtil.showInfo("melteFenSdk", "请勿重复初始化");
			}

			return;
		}

		// A missing context, appId or appKey stops setup before tracking, crash handling or the
		// instance is created.
		if (context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
			if (initializeListener != null) {
				LogUtil.showInfo("melteFenSdk", "参数异常");
			}
			return;
		}

		LogUtil.showInfo("melteFenSdk", "开始激活SDK，appId：" + appId);
		// Tracking takes the Application, which any context hands out.
		Tracking.initWithKeyAndChannelId((Application) context.getApplicationContext(), PacketUtils.getTrackingKey(context), "_default_");
		// The crash handler is set up with the app id before the instance exists.
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(context, appId);
		instance = getInstance(context);
		// ANDROID_ID is read from the system settings and kept on the instance along with the ids
		// below.
		instance.androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

		instance.appId = appId;
		instance.appKey = appKey;
		// deviceId is read from the tracking library set up a few lines above.
		instance.deviceId = Tracking.getDeviceId();
		LogUtil.showInfo("melteFenSdk", "热云DeviceId:" + instance.deviceId);
		// The fields are filled before init runs. activate takes appId and appKey as arguments,
		// and getSense later reads the fields.
		instance.init(appId, appKey, initializeListener);
	}

	/**
	 * 全屏视频广告加载完成,直接展示
	 */
	private void loadAndShowFullScreenVideoAd(final Activity adActivity, final MelteFenSlot melteFenSlot,
			final NeoShowFullScreenVideoAdListener neoShowFullScreenVideoAdListener) {
		// Clears the loaded marker first, so the show call made after this load succeeds finds
		// only the marker that this load sets.
		Advertisement.removeAllFSVAdisLoad();
		List<AdShowList> adShowLists = Advertisement.getAdList(melteFenSlot.getSenseId());

		// Walks the sources in order and stops at the first one under its daily frequency. For
		// counts 3 and 1 against frequencies 3 and 2, index 0 is skipped and index 1 is used. If
		// no source qualifies, the last index reports the error. An empty list runs no loop, so
		// there is no callback and the flag stays as it was.
		for (int i = 0; i < adShowLists.size(); i++) {
			fullScreenVideIsLoading = true;
			final String sourceId = adShowLists.get(i).getSourceId();
			final String sameDay = adShowLists.get(i).getSameDay();
			int nowTime = getAdShowTime(mContext, sourceId, sameDay);
			int frequency = adShowLists.get(i).getFrequency();
			if (nowTime < frequency) {
				int adSdkId = adShowLists.get(i).getAdSdkId();
				String coreId = adShowLists.get(i).getCoreId();
				String groupId = adShowLists.get(i).getGroupId();
				melteFenSlot.setAdSdkId(adSdkId);
				melteFenSlot.setCoreId(coreId);
				melteFenSlot.setSourceId(sourceId);
				melteFenSlot.setGroupId(groupId);
				AdInterf adInterf = AdFactoy.produceAd(AdFactoy.getAdTypeClassName(adSdkId));
				if (adInterf == null) {
					fullScreenVideIsLoading = false;
					Advertisement.addFailSourceId(sourceId);
					LogUtil.e("melteFenSdk", "adInterf 不存在");
					neoShowFullScreenVideoAdListener.onVideoError("全屏视频无可用广告源");
				} else {
					adInterf.loadFullScreenVideoAd(adActivity, melteFenSlot, new AdVideoLoadListener() {

						@Override
						public void onFailure(String message) {
							LogUtil.e("melteFenSdk", "全屏视频广告加载失败 message:" + message);
							fullScreenVideIsLoading = false;
							Advertisement.addFailSourceId(sourceId);
						}

						@Override
						public void onAdLoadSuccess() {
							LogUtil.i("melteFenSdk", "全屏视频广告加载成功");
							fullScreenVideIsLoading = false;
							Advertisement.addFSVAdisLoad(1);
							// Shows right after loading. With the loading flag just cleared and
							// the marker set, the show guards pass unless an ad is already
							// showing.
							instance.showFullScreenVideoAd(adActivity, neoShowFullScreenVideoAdListener);
						}

						@Override
						public void onAdLoadCached() {
							fullScreenVideIsLoading = false;
							LogUtil.i("melteFenSdk", "全屏视频广告已缓存到本地");
						}
					});
				}
				// Stops after the first source under its cap, whether its adapter exists or not;
				// the remaining sources are not tried.
				break;
			} else if (i == adShowLists.size() - 1) {
				fullScreenVideIsLoading = false;
				LogUtil.e("melteFenSdk", "全屏视频展示无可用广告源");
				neoShowFullScreenVideoAdListener.onVideoError("全屏视频无可用广告源");
				break;
			}

		}
	}

	/**
	 * 插屏广告加载完成,直接展示
	 * 
	 * @param adActivity
	 * @param melteFenSlot
	 * @param neoShowInterstitialAdListener
	 */
	private void loadAndShowInterstitialAd(final Activity adActivity, final MelteFenSlot melteFenSlot,
			final NeoShowInterstitialAdListener neoShowInterstitialAdListener) {
		// Interstitial version: it clears the loaded marker, picks the first source under its cap,
		// loads it and shows it in the success callback.
		Advertisement.removeAllCPAdisLoad();
		List<AdShowList> adShowLists = Advertisement.getAdList(melteFenSlot.getSenseId());
		for (int i = 0; i < adShowLists.size(); i++) {
			// The loading flag is set on every pass and is cleared only by an outcome, or by the
			// error on the last index.
			interstitialAdIsLoading = true;
			final String sourceId = adShowLists.get(i).getSourceId();
			final String sameDay = adShowLists.get(i).getSameDay();
			int nowTime = getAdShowTime(mContext, sourceId, sameDay);
			int frequency = adShowLists.get(i).getFrequency();
			if (nowTime < frequency) {
				int adSdkId = adShowLists.get(i).getAdSdkId();
				String coreId = adShowLists.get(i).getCoreId();
				String groupId = adShowLists.get(i).getGroupId();
				melteFenSlot.setAdSdkId(adSdkId);
				melteFenSlot.setCoreId(coreId);
				melteFenSlot.setSourceId(sourceId);
				melteFenSlot.setGroupId(groupId);
				AdInterf adInterf = AdFactoy.produceAd(AdFactoy.getAdTypeClassName(adSdkId));
				if (adInterf == null) {
					interstitialAdIsLoading = false;
					Advertisement.addFailSourceId(sourceId);
					LogUtil.e("melteFenSdk", "adInterf 不存在");
					neoShowInterstitialAdListener.onAdShowError("插屏无可用广告源");
				} else {
					adInterf.loadInterstitialAd(adActivity, melteFenSlot, new AdLoadListener() {
						
						@Override
						public void onFailure(String message) {
							interstitialAdIsLoading = false;
							LogUtil.e("", "插屏广告加载失败 message:" + message);
							Advertisement.addFailSourceId(sourceId);
						}
						
						@Override
						public void onAdLoadSuccess() {
							interstitialAdIsLoading = false;
							LogUtil.i("melteFenSdk", "插屏广告加载成功 sourceId："+sourceId);
							Advertisement.addCPAdisLoad(1);
							instance.showInterstitialAd(adActivity, neoShowInterstitialAdListener);
						}
					});
				}
				// As in the full-screen version, only one source is attempted per call.
				break;
			} else if (i == adShowLists.size() - 1) {
				interstitialAdIsLoading = false;
				LogUtil.e("melteFenSdk", "插屏展示无可用广告源");
				neoShowInterstitialAdListener.onAdShowError("插屏无可用广告源");
				break;
			}

		}
	}

	/**
	 * 激励视频广告加载完成,直接展示
	 * 
	 * @param adActivity
	 * @param melteFenSlot
	 * @param neoShowRewardVideoAdListener
	 */
	private void loadAndShowRewardVideoAd(final Activity adActivity, final MelteFenSlot melteFenSlot,
			final NeoShowRewardVideoAdListener neoShowRewardVideoAdListener) {
		// Reward video version. The show is started from the cache callback, because that is where
		// reward video marks itself as loaded.
		Advertisement.removeAllRVAdisLoad();
		List<AdShowList> adShowLists = Advertisement.getAdList(melteFenSlot.getSenseId());
		for (int i = 0; i < adShowLists.size(); i++) {
			rewardVideoIsloading = true;
			final String sourceId = adShowLists.get(i).getSourceId();
			final String sameDay = adShowLists.get(i).getSameDay();
			int nowTime = getAdShowTime(mContext, sourceId, sameDay);
			int frequency = adShowLists.get(i).getFrequency();
			if (nowTime < frequency) {
				int adSdkId = adShowLists.get(i).getAdSdkId();
				String coreId = adShowLists.get(i).getCoreId();
				String groupId = adShowLists.get(i).getGroupId();
				melteFenSlot.setAdSdkId(adSdkId);
				melteFenSlot.setCoreId(coreId);
				melteFenSlot.setSourceId(sourceId);
				melteFenSlot.setGroupId(groupId);
				AdInterf adInterf = AdFactoy.produceAd(AdFactoy.getAdTypeClassName(adSdkId));
				if (adInterf == null) {
					rewardVideoIsloading = false;
					Advertisement.addFailSourceId(sourceId);
					LogUtil.e("melteFenSdk", "adInterf 不存在");
					neoShowRewardVideoAdListener.onVideoError("激励视频无可用广告源");
				} else {
					adInterf.loadRewardVideoAd(adActivity, melteFenSlot, new AdVideoLoadListener() {

						@Override
						public void onFailure(String message) {
							rewardVideoIsloading = false;
							LogUtil.e("melteFenSdk", "激励视频广告加载失败 message:" + message);
							Advertisement.addFailSourceId(sourceId);
						}

						@Override
						public void onAdLoadSuccess() {
							rewardVideoIsloading = false;
							LogUtil.i("melteFenSdk", "激励视频广告加载成功");
						}

						// Caching, not load success, sets the reward marker and moves on to
						// showing, the same as in getLoadRewardVideoSource.
						@Override
						public void onAdLoadCached() {
							rewardVideoIsloading = false;
							LogUtil.i("melteFenSdk", "激励视频广告已缓存到本地");
							Advertisement.addRVAdisLoad(1);
							instance.showRewardVideoAd(adActivity, neoShowRewardVideoAdListener);
						}
					});
				}
				break;
			} else if (i == adShowLists.size() - 1) {
				LogUtil.e("melteFenSdk", "激励视频展示无可用广告源");
				rewardVideoIsloading = false;
				neoShowRewardVideoAdListener.onVideoError("激励视频无可用广告源");
				break;
			}

		}
	}

	/**
	 * The load paths set fullScreenVideIsLoading and each load outcome clears it.
	 * showFullScreenVideoAd refuses to run while it is true.
	 */
	public boolean fullScreenVideIsLoading = false;
	/**
	 * Set by showFullScreenVideoAd and cleared by whichever adapter show callback arrives first.
	 */
	public boolean fullScreenVideIsShowing = false;

	/**
	 * 加载全屏视频广告
	 * 
	 * @param adActivity
	 * @param melteFenSlot
	 * @param neoLoadFullScreenVideoAdListener
	 */
	private void loadFullScreenVideoAdNow(final Activity adActivity, final MelteFenSlot melteFenSlot,
			final NeoLoadFullScreenVideoAdListener neoLoadFullScreenVideoAdListener) {
		// An ad that is already loaded is reported as loaded again, with no new request and no
		// change to the marker.
		if (Advertisement.getFSVADisLoad()) {
			neoLoadFullScreenVideoAdListener.onFullScreenVideoLoaded("全屏视频广告已加载");
			fullScreenVideIsLoading = false;
			return;
		}

		if (fullScreenVideIsLoading) {
			neoLoadFullScreenVideoAdListener.onFullScreenVideoError("全屏视频广告正在加载中");
			return;
		}

		// Set before the possible sense round trip, so a second call made during it is refused by
		// the check above.
		fullScreenVideIsLoading = true;
		// Stores the slot so that showFullScreenVideoAd can read it back through Advertisement.
		Advertisement.addFullScreenVideoMelteFenSlot(melteFenSlot);
		final String senseId = melteFenSlot.getSenseId();
		// When Advertisement already has sense info for this id, no request is made; otherwise
		// getSense is called first and the source is picked in its callback.
		if (Advertisement.isLoadSenseInfoList(senseId)) {
			getLoadFullScreenVideoSource(adActivity, melteFenSlot, neoLoadFullScreenVideoAdListener);
		} else {
			instance.getSense(mContext, senseId, new SenseListener() {

				@Override
				public void onFailure(int errorCode, String errorMessage) {
					LogUtil.e("melteFenSdk", "根据广告位获取具体广告sdk失败 errorMessage:" + errorMessage);
					fullScreenVideIsLoading = false;
					neoLoadFullScreenVideoAdListener.onFullScreenVideoError("广告位获取失败");
				}

				@Override
				public void onGetSenseSuccess(SenseResponse response) {
					// Only retCode 200 goes on to pick a source; any other code ends in onFailure,
					// which clears the loading flag.
					if (response.getRetCode() == 200) {
						getLoadFullScreenVideoSource(adActivity, melteFenSlot, neoLoadFullScreenVideoAdListener);
					} else if (response.getRetCode() == ErrorCode.TOKEN_OVERDUE) {
						init(appId, appKey, null);
						onFailure(ErrorCode.TOKEN_OVERDUE, "code=301 (token过期) 请稍后重试");
					} else {
						onFailure(response.getRetCode(), "");
					}
				}
			});
		}

	}

	/**
	 * Interstitial flags: loading covers the span from loadInterstitialAdNow to the adapter's load
	 * outcome, and showing covers showInterstitialAd until its show callback.
	 */
	public boolean interstitialAdIsLoading = false;
	public boolean interstitialAdIsShowing = false;
	/**
	 * Slot and adapter from the last successful source pick. showInterstitialAd uses them directly
	 * instead of choosing a source again.
	 */
	MelteFenSlot interstitialMelteFenSlot;
	AdInterf interstitialAdInterf;

	/**
	 * 加载插屏广告
	 * 
	 * @param adActivity
	 * @param melteFenSlot
	 * @param neoLoadInterstitialAdListener
	 */
	private void loadInterstitialAdNow(final Activity adActivity, final MelteFenSlot melteFenSlot,
			final NeoLoadInterstitialAdListener neoLoadInterstitialAdListener) {
		// The checks run in order: still loading, still showing, already loaded. Only when all
		// three pass does a new request start.
		if (interstitialAdIsLoading) {
			neoLoadInterstitialAdListener.onInterstitialError("插屏广告正在加载中");
			return;
		} else if(interstitialAdIsShowing) {
				neoLoadInterstitialAdListener.onInterstitialError("请在广告关闭后调用本方法");
				return;
		}else if (Advertisement.getCPADisLoad()) {
			neoLoadInterstitialAdListener.onInterstitialLoaded("插屏广告已加载");
			return;
		}
		
		// Set before the sense request, so a second call during the round trip is refused above.
		interstitialAdIsLoading = true;
		// Stores the slot in Advertisement in the same way as the full-screen path.
		Advertisement.addInterstitialMelteFenSlot(melteFenSlot);
		final String senseId = melteFenSlot.getSenseId();
		if (Advertisement.isLoadSenseInfoList(senseId)) {
			getLoadInterstitialSource(adActivity, melteFenSlot, neoLoadInterstitialAdListener);
		} else {
			instance.getSense(mContext, senseId, new SenseListener() {

				@Override
				public void onFailure(int errorCode, String errorMessage) {
					interstitialAdIsLoading = false;
					LogUtil.e("melteFenSdk", "根据广告位获取具体广告sdk失败 errorMessage:" + errorMessage);
					neoLoadInterstitialAdListener.onInterstitialError("广告位获取失败");
				}

				@Override
				public void onGetSenseSuccess(SenseResponse response) {
					if (response.getRetCode() == 200) {
						getLoadInterstitialSource(adActivity, melteFenSlot, neoLoadInterstitialAdListener);
					} else if (response.getRetCode() == ErrorCode.TOKEN_OVERDUE) {
						init(appId, appKey, null);
						onFailure(ErrorCode.TOKEN_OVERDUE, "code=301 (token过期) 请稍后重试");
					} else {
						onFailure(response.getRetCode(), "");
					}
				}
			});
		}
	}

	/**
	 * Unlike the other ad types' flags these are static, so they can be read without the instance.
	 */
	public static boolean rewardVideoIsloading = false;
	public static boolean rewardVideoIsShowing = false;
	/**
	 * The slot and adapter that showRewardVideoAd uses; getLoadRewardVideoSource sets both.
	 */
	MelteFenSlot rewardVideoMelteFenSlot;
	AdInterf rewardVideoAdInterf;

	/**
	 * 加载激励视频广告
	 * 
	 * @param adActivity
	 * @param melteFenSlot
	 * @param neoLoadRewardVideoAdListener
	 */
	private void loadRewardVideoAdNow(final Activity adActivity, final MelteFenSlot melteFenSlot,
			final NeoLoadRewardVideoAdListener neoLoadRewardVideoAdListener) {
		// Same order of checks as the interstitial load: loading, then showing, then already
		// loaded.
		if (rewardVideoIsloading) {
			neoLoadRewardVideoAdListener.onRewardVideoError("激励视频广告正在加载中");
			return;
		} else if(rewardVideoIsShowing) {
			neoLoadRewardVideoAdListener.onRewardVideoError("请在广告关闭后调用本方法");
			return;
		}else if (Advertisement.getRVADisLoad()) {
			neoLoadRewardVideoAdListener.onRewardVideoLoaded("激励视频广告已加载");
			return;
		}

		// Set before any sense request, so overlapping calls get the loading error.
		rewardVideoIsloading = true;
		Advertisement.addRewardVideoMelteFenSlot(melteFenSlot);
		final String senseId = melteFenSlot.getSenseId();
		if (Advertisement.isLoadSenseInfoList(senseId)) {
			getLoadRewardVideoSource(adActivity, melteFenSlot, neoLoadRewardVideoAdListener);
		} else {
			instance.getSense(mContext, senseId, new SenseListener() {

				@Override
				public void onFailure(int errorCode, String errorMessage) {
					LogUtil.e("melteFenSdk", "根据广告位获取具体广告sdk失败 errorMessage:" + errorMessage);
					rewardVideoIsloading = false;
					neoLoadRewardVideoAdListener.onRewardVideoError("广告位获取失败");
					// Only this path also re-activates when the token is empty. For example,
					// getSense fails at once with -1 when there is no token, and that leads here
					// to init.
					if (TextUtils.isEmpty(getToken()) || errorCode == ErrorCode.TOKEN_OVERDUE) {
						init(appId, appKey, null);
					}

				}

				@Override
				public void onGetSenseSuccess(SenseResponse response) {
					if (response.getRetCode() == 200) {
						getLoadRewardVideoSource(adActivity, melteFenSlot, neoLoadRewardVideoAdListener);
					} else if (response.getRetCode() == ErrorCode.TOKEN_OVERDUE) {
						init(appId, appKey, null);
						onFailure(ErrorCode.TOKEN_OVERDUE, "code=301 (token过期) 请稍后重试");
					} else {
						onFailure(response.getRetCode(), "");
					}
				}
			});
		}
	}

	/**
	 * 加载视频广告
	 * 
	 * @param adActivity
	 * @param adType
	 * @param melteFenSlot
	 * @param adListener
	 */
	private void loadVideoAd(final Activity adActivity, final AdConfig.AdType adType, final MelteFenSlot melteFenSlot,
			final AdBaseListener adListener) {
		// Dispatches only the two video types; any other type returns without a callback.
		switch (adType) {
		case adFullScreenVideo:
			loadFullScreenVideoAdNow(adActivity, melteFenSlot, (NeoLoadFullScreenVideoAdListener) adListener);
			break;
		case adRewardVideo:
			loadRewardVideoAdNow(adActivity, melteFenSlot, (NeoLoadRewardVideoAdListener) adListener);
			break;
		default:
			break;
		}
	}

	/**
	 * 读取加载广告
	 * 
	 * @param type
	 * @param adSdkId
	 */
	private void readLoadAd(Activity adActivity, AdConfig.AdType type, int adSdkId, MelteFenSlot melteFenSlot, AdBaseListener adListener,
			AdShowListener showListener) {
		// The adapter is built once, before the switch. A null adapter is reported to the listener
		// for the type, and showListener is not called, so no count or failure is recorded.
		AdInterf adInterf = AdFactoy.produceAd(AdFactoy.getAdTypeClassName(adSdkId));
		switch (type) {
		case adBanner:
			NeoBannerAdListener neoBannerAdListener = (NeoBannerAdListener) adListener;
			if(adInterf==null) {
				neoBannerAdListener.onBannerError("adInterf 不存在");
				LogUtil.e("melteFenSdk", " adInterf 不存在");
				return;
			}
			// The adapter receives the caller's listener and also showListener, through which
			// getLoadSource updates counts and failures.
			adInterf.loadBannerAd(adActivity, melteFenSlot, neoBannerAdListener, showListener);
			break;
		case adSplash:
			NeoSplashAdListener neoSplashAdListener = (NeoSplashAdListener) adListener;
			if(adInterf==null) {
				neoSplashAdListener.onSplashError("adInterf 不存在");
				LogUtil.e("melteFenSdk", " adInterf 不存在");
				return;
			}
			adInterf.loadSplashAd(adActivity, melteFenSlot, neoSplashAdListener, showListener);
			break;
		case adNative:
			NeoNativeAdListener neoNativeAdListener = (NeoNativeAdListener) adListener;
			if(adInterf==null) {
				neoNativeAdListener.onNativeError("adInterf 不存在");
				LogUtil.e("melteFenSdk", " adInterf 不存在");
				return;
			}
			adInterf.loadNativeAd(adActivity, melteFenSlot, neoNativeAdListener, showListener);
			break;
		case adNativeExpress:
			NeoNativeExpressAdListener neoNativeExpressAdListener = (NeoNativeExpressAdListener) adListener;
			if(adInterf==null) {
				neoNativeExpressAdListener.onNativeExpressError("adInterf 不存在");
				LogUtil.e("melteFenSdk", " adInterf 不存在");
				return;
			}
			adInterf.loadNativeExpressAd(adActivity, melteFenSlot, neoNativeExpressAdListener, showListener);
			break;
		default:
			break;
		}
	}

	/**
	 * 更新广告展示次数
	 * 
	 * @param context
	 * @param sourceId
	 */
	private void updateAdShowTime(Context context, String sourceId, String sameDay) {
		// Reads the count and writes it back plus one, so 2 becomes 3. The sameDay key keeps
		// counts for different days separate.
		AdShowDao adShowDao = new AdShowDao(context);
		int time = adShowDao.getTime(sourceId, sameDay);
		adShowDao.updateAdTime(sourceId, sameDay, time + 1);
	}

	/**
	 * 开始激活
	 * 
	 * @param appId
	 * @param appKey
	 */
	protected void activate(final String appId, final String appKey) {

		// Empty credentials stop activation with only a log line; the stored listener gets no
		// callback.
		if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
			LogUtil.showInfo("melteFenSdk", "appid或appkey不能为空");
			return;
		}

		// The request body is built from the context and credentials by ActivateRequest.
		JSONObject jsonPost = new JSONObject();
		jsonPost = ActivateRequest.getActivateJson(mContext, jsonPost, appId, appKey);

		// ActivateTask sends the request. Failure clears is_activate and success goes to
		// onActivate, and both report to whichever listener init stored last.
		new ActivateTask(jsonPost, new ActivateListener() {

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				is_activate = false;
				LogUtil.e("melteFenSdk", "激活失败   errorCode: " + errorCode + "  errorMessage: " + errorMessage);
				if (initializeListener != null) {
					initializeListener.onFailure(errorCode, errorMessage);
				}
			}

			@Override
			public void onActivateSuccess(ActivateResponse activateResponse) {
				LogUtil.showInfo("melteFenSdk", "SDK激活成功");
				onActivate(activateResponse);
			}
		}, mContext).activate();
	}

	/**
	 * 销毁
	 * 
	 * @param ac
	 */
	public synchronized void destory(Activity ac) {
		// Only drops the listener, so an activation still running reports to no one. The instance,
		// token and flags are left as they are.
		initializeListener = null;

	}

	/**
	 * 获取广告位
	 * 
	 * @param context
	 * @param senseId
	 * @param senseListener
	 */
	public void getSense(final Context context, final String senseId, final SenseListener senseListener) {

		// Any exception while building or sending the request is printed and swallowed, and the
		// listener then gets no callback.
		try {
			String tokenNow = getToken();

			// A missing token or sense id fails at once with -1, before any network call.
			if (TextUtils.isEmpty(tokenNow) || TextUtils.isEmpty(senseId)) {
				senseListener.onFailure(-1, "参数异常");
				return;
			}

			// Application and device details are attached only when DeviceInfoUtil returns them;
			// otherwise the body carries just the sense id and the token.
			ActivateRequest activateRequest = DeviceInfoUtil.getDeviceInfo(context, appId, appKey);
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("adsenseid", senseId);
			jsonObject.put("token", tokenNow);
			if (activateRequest != null) {
				JSONObject applicationInfo = activateRequest.applicationInfo.getJson();
				jsonObject.put("applicationInformation", applicationInfo);
				JSONObject deviceInfo = activateRequest.deviceInfo.getJson();
				jsonObject.put("deviceInformation", deviceInfo);
			}

			new SenseTask(jsonObject, senseListener, context).getSense();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 是否正在激活
	 * 
	 * @return
	 */
	public boolean isActivating() {
		// True only while an assigned request reports that it is running.
		if (mActivateRequest == null) {
			return false;
		} else {
			if (mActivateRequest.isRunning()) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * 加载广告
	 * 
	 * @param activity
	 * @param adType
	 * @param melteFenSlot
	 * @param adListener
	 */
	public void loadAd(Activity activity, AdConfig.AdType adType, MelteFenSlot melteFenSlot, AdBaseListener adListener) {
		// Splash, banner, native and native express share loadAdNow, and interstitial has its own
		// stateful path. The video types go through loadVideoAd instead and do nothing here.
		switch (adType) {
		case adSplash:
		case adBanner:
		case adNative:
		case adNativeExpress:
			loadAdNow(activity, adType, melteFenSlot, adListener);
			break;
		case adInteraction:
			loadInterstitialAdNow(activity, melteFenSlot, (NeoLoadInterstitialAdListener) adListener);
			break;
		default:
			break;
		}

	}

	/**
	 * 立即加载广告
	 * 
	 * @param adActivity
	 * @param adType
	 * @param melteFenSlot
	 * @param adListener
	 */
	public void loadAdNow(final Activity adActivity, final AdConfig.AdType adType, final MelteFenSlot melteFenSlot,
			final AdBaseListener adListener) {
		// These four types have no loading flag, so overlapping calls each run their own fetch and
		// pick.
		final String senseId = melteFenSlot.getSenseId();
		if (Advertisement.isLoadSenseInfoList(senseId)) {
			getLoadSource(adActivity, adType, melteFenSlot, adListener);
		} else {
			instance.getSense(mContext, senseId, new SenseListener() {

				@Override
				public void onFailure(int errorCode, String errorMessage) {
					LogUtil.e("melteFenSdk", "根据广告位获取具体广告sdk失败 errorMessage:" + errorMessage);
					// Maps a sense failure to the error callback of the type's listener; a
					// listener of the wrong type for adType would fail the cast.
					switch (adType) {
					case adSplash:
						((NeoSplashAdListener) adListener).onSplashError("广告源获取失败");
						break;
					case adBanner:
						((NeoBannerAdListener) adListener).onBannerError("广告源获取失败");
						break;
					case adNative:
						((NeoNativeAdListener) adListener).onNativeError("广告源获取失败");
						break;
					case adNativeExpress:
						((NeoNativeExpressAdListener) adListener).onNativeExpressError("广告源获取失败");
						break;
					default:
						break;
					}

				}

				@Override
				public void onGetSenseSuccess(SenseResponse response) {
					if (response.getRetCode() == 200) {
						LogUtil.i("melteFenSdk", "根据广告位获取具体广告sdk成功");
						getLoadSource(adActivity, adType, melteFenSlot, adListener);
					} else if (response.getRetCode() == ErrorCode.TOKEN_OVERDUE) {
						init(appId, appKey, null);
						onFailure(ErrorCode.TOKEN_OVERDUE, "code=301 (token过期) 请稍后重试");
					} else {
						// Any other code is passed to onFailure with an empty message; the
						// listener only sees the generic source error.
						onFailure(response.getRetCode(), "");
					}
				}
			});
		}
	}

	/**
	 * 广告加载
	 * 
	 * @param activity
	 * @param melteFenSlot
	 * @param bannerAdListener
	 */
	public void loadBannerAd(Activity activity, MelteFenSlot melteFenSlot, NeoBannerAdListener bannerAdListener) {
		// initialized is true as soon as the instance exists, before activation finishes.
		// is_activate is the flag that a successful activation sets.
		if (!initialized) {
			bannerAdListener.onBannerError("SDK未完成初始化");
		} else if (!is_activate) {
			// When not activated, a re-activation is started unless one is running, and this call
			// fails at once, so the caller has to retry later. After two activations init returns
			// early, so this only reports the error.
			instance.init(appId, appKey, null);
			bannerAdListener.onBannerError("SDK重新激活，请稍后重试。");
		} else {
			loadAd(activity, AdConfig.AdType.adBanner, melteFenSlot, bannerAdListener);
		}

	}

	/**
	 * 开屏广告加载
	 * 
	 * @param activity
	 * @param melteFenSlot
	 * @param splashAdListener
	 */
	public void loadSplashAd(Activity activity, MelteFenSlot melteFenSlot, NeoSplashAdListener splashAdListener) {
		// Same gating as the banner: not initialized, then not activated (which starts a
		// re-activation), then the load itself.
		if (!initialized) {
			splashAdListener.onSplashError("SDK未完成初始化");
		} else if (!is_activate) {
			instance.init(appId, appKey, null);
			splashAdListener.onSplashError("SDK重新激活，请稍后重试。");
		} else {
			loadAd(activity, AdConfig.AdType.adSplash, melteFenSlot, splashAdListener);
		}

	}

	/**
	 * 插屏广告加载
	 * 
	 * @param activity
	 * @param melteFenSlot
	 * @param interstitialAdListener
	 */
	public void loadInterstitialAd(Activity activity, MelteFenSlot melteFenSlot, NeoLoadInterstitialAdListener interstitialAdListener) {
		// Interstitial loads are dispatched by loadAd to loadInterstitialAdNow.
		if (!initialized) {
			interstitialAdListener.onInterstitialError("SDK未完成初始化");
		} else if (!is_activate) {
			instance.init(appId, appKey, null);
			interstitialAdListener.onInterstitialError("SDK重新激活，请稍后重试。");
		} else {
			loadAd(activity, AdConfig.AdType.adInteraction, melteFenSlot, interstitialAdListener);
		}

	}

	/**
	 * 自渲染广告
	 * 
	 * @param activity
	 * @param melteFenSlot
	 * @param nativeAdListener
	 */
	public void loadNativeAd(Activity activity, MelteFenSlot melteFenSlot, NeoNativeAdListener nativeAdListener) {
		// Native loads go through loadAdNow, with no loading flag.
		if (!initialized) {
			nativeAdListener.onNativeError("SDK未完成初始化");
		} else if (!is_activate) {
			instance.init(appId, appKey, null);
			nativeAdListener.onNativeError("SDK重新激活，请稍后重试。");
		} else {
			loadAd(activity, AdConfig.AdType.adNative, melteFenSlot, nativeAdListener);
		}

	}

	/**
	 * 模板信息流
	 * 
	 * @param activity
	 * @param melteFenSlot
	 * @param nativeExpressAdListener
	 */
	public void loadNativeExpressAd(Activity activity, MelteFenSlot melteFenSlot, NeoNativeExpressAdListener nativeExpressAdListener) {
		// Native express uses the same gating and the same path as native.
		if (!initialized) {
			nativeExpressAdListener.onNativeExpressError("SDK未完成初始化");
		} else if (!is_activate) {
			instance.init(appId, appKey, null);
			nativeExpressAdListener.onNativeExpressError("SDK重新激活，请稍后重试。");
		} else {
			loadAd(activity, AdConfig.AdType.adNativeExpress, melteFenSlot, nativeExpressAdListener);
		}

	}

	/**
	 * 广告加载
	 * 
	 * @param activity
	 * @param melteFenSlot
	 * @param loadRewardVideoAdListener
	 */
	public void loadRewardVideoAd(Activity activity, MelteFenSlot melteFenSlot, NeoLoadRewardVideoAdListener loadRewardVideoAdListener) {
		// Reward video goes through loadVideoAd rather than loadAd, which would ignore the video
		// types.
		if (!initialized) {
			loadRewardVideoAdListener.onRewardVideoError("SDK未完成初始化");
		} else if (!is_activate) {
			instance.init(appId, appKey, null);
			loadRewardVideoAdListener.onRewardVideoError("SDK重新激活，请稍后重试。");
		} else {
			loadVideoAd(activity, AdConfig.AdType.adRewardVideo, melteFenSlot, loadRewardVideoAdListener);
		}

	}

	/**
	 * 广告加载
	 * 
	 * @param activity
	 * @param melteFenSlot
	 * @param loadFullScreenVideoAdListener
	 */
	public void loadFullScreenVideoAd(Activity activity, MelteFenSlot melteFenSlot, NeoLoadFullScreenVideoAdListener loadFullScreenVideoAdListener) {
		// Full-screen video uses the same gating and loadVideoAd dispatch as reward video.
		if (!initialized) {
			loadFullScreenVideoAdListener.onFullScreenVideoError("SDK未完成初始化");
		} else if (!is_activate) {
			instance.init(appId, appKey, null);
			loadFullScreenVideoAdListener.onFullScreenVideoError("SDK重新激活，请稍后重试。");
		} else {
			loadVideoAd(activity, AdConfig.AdType.adFullScreenVideo, melteFenSlot, loadFullScreenVideoAdListener);
		}

	}

	/**
	 * 激活回调 更新app信息
	 */
	protected void onActivate(ActivateResponse activateResponse) {
		activateResult = activateResponse;

		LocalStorage localStorage = LocalStorage.getInstance(mContext);
		String interfaceUrl = activateResponse.getInterfaceUrl();
		// Stores both service URLs for other parts of the SDK to read from LocalStorage.
		localStorage.putString("interfaceUrl", interfaceUrl);
		String reportUrl = activateResponse.getReportUrl();
		localStorage.putString("reportUrl", reportUrl);

		// Activation counts as done from here on, before the ad networks below are initialized.
		is_activate = true;
		token = activateResponse.getToken();
		// Persisting the token lets getToken recover it after the in-memory field is empty.
		LocalStorage.getInstance(mContext).putString("token", token);
		activateUrl = activateResponse.getInterfaceUrl();
		int logShow = activateResponse.getLogShow();
		// HTTP_DEBUG always takes the server value. DEBUG is only switched on by a value of 1 and
		// is not switched off here.
		Constants.HTTP_DEBUG = logShow;
		if (logShow == 1) {
			Constants.DEBUG = logShow;
		}

		// The server's show flag decides whether the ad networks are initialized at all.
		instance.is_show = activateResponse.getShow();

		if (is_show) {
			sdkList = activateResponse.getSdkList();
			// Each list entry initializes one ad network through AdFactoy with its own id and key.
			// A null list would throw here.
			for (int i = 0; i < sdkList.size(); i++) {
				int adSdkId = sdkList.get(i).getAdSdkId();
				String sdkInitId = sdkList.get(i).getSdkInitId();
				String sdkInitKey = sdkList.get(i).getSdkInitKey();
				AdFactoy.initAdInstance(mContext, adSdkId, sdkInitId, sdkInitKey);
			}
			AdShowDao adShowDao = new AdShowDao(mContext);
			// Removes stored show counts using the server's day value, which resets the daily caps
			// that the pickers check.
			adShowDao.deleteData(activateResponse.getSameDay());
		}
		// Success goes to the listener given to initSDK, unless a later init call replaced it or
		// destory cleared it.
		if (initializeListener != null) {
			initializeListener.onInitializeSuccess();
		}
	}

	/**
	 * 展示全屏视频广告
	 * 
	 * @param showFullScreenVideoActivity
	 */
	public void showFullScreenVideoAd(final Activity showFullScreenVideoActivity,
			final NeoShowFullScreenVideoAdListener neoShowFullScreenVideoAdListener) {
		// Guards run in order: still loading, already showing, nothing loaded. Each one ends the
		// call with an error.
		if (fullScreenVideIsLoading) {
			neoShowFullScreenVideoAdListener.onVideoError("全屏视频广告正在加载中");
			return;
		}

		if (fullScreenVideIsShowing) {
			neoShowFullScreenVideoAdListener.onVideoError("全屏视频广告正在显示中");
			return;
		}

		if (!Advertisement.getFSVADisLoad()) {
			neoShowFullScreenVideoAdListener.onVideoError("未加载全屏视频广告");
			return;
		}

		fullScreenVideIsShowing = true;
		// The slot stored by loadFullScreenVideoAdNow is read back and gets its source ids
		// rewritten below.
		MelteFenSlot melteFenSlot = Advertisement.getFullScreenVideoMelteFenSlot();
		List<AdShowList> adShowLists = Advertisement.getAdList(melteFenSlot.getSenseId());
		// Unlike the interstitial and reward shows, this one picks the source again, taking the
		// first under its daily frequency, and builds a new adapter to show it.
		for (int i = 0; i < adShowLists.size(); i++) {
			if(Advertisement.getFSVADisLoad()) {
				final String sourceId = adShowLists.get(i).getSourceId();
				final String sameDay = adShowLists.get(i).getSameDay();
				int nowTime = getAdShowTime(mContext, sourceId, sameDay);
				int frequency = adShowLists.get(i).getFrequency();
				int adSdkId = adShowLists.get(i).getAdSdkId();
				if (nowTime < frequency) {
					AdInterf adInterf = AdFactoy.produceAd(AdFactoy.getAdTypeClassName(adSdkId));
					if (adInterf == null) {
						fullScreenVideIsShowing = false;
						Advertisement.addFailSourceId(sourceId);
						LogUtil.e("melteFenSdk", "adInterf 不存在");
						neoShowFullScreenVideoAdListener.onVideoError("全屏视频无可用广告源");
					} else {
						String coreId = adShowLists.get(i).getCoreId();
						String groupId = adShowLists.get(i).getGroupId();
						melteFenSlot.setAdSdkId(adSdkId);
						melteFenSlot.setCoreId(coreId);
						melteFenSlot.setSourceId(sourceId);
						melteFenSlot.setGroupId(groupId);
						adInterf.showFullScreenVideoAd(showFullScreenVideoActivity, melteFenSlot, neoShowFullScreenVideoAdListener, new AdVideoShowListener() {

							@Override
							public void onAdShowSuccess() {
								// A successful show adds one to today's count, clears the loaded
								// marker and clears all failure records.
								fullScreenVideIsShowing = false;
								LogUtil.i("melteFenSdk", "该全屏视频广告源曝光成功");
								updateAdShowTime(showFullScreenVideoActivity, sourceId, sameDay);
								Advertisement.removeAllFSVAdisLoad();
								Advertisement.removeAllFailSourceId();
							}

							@Override
							public void onAdShowFailure(String message) {
								// A playback failure clears the marker and reports to the caller.
								// onFailure below only marks the source, keeps the marker and
								// gives the caller no callback.
								fullScreenVideIsShowing = false;
								Advertisement.removeAllFSVAdisLoad();
								Advertisement.addFailSourceId(sourceId);
								LogUtil.e("melteFenSdk", "该全屏视频广告源曝光失败");
								if (neoShowFullScreenVideoAdListener != null) {
									neoShowFullScreenVideoAdListener.onVideoError("视频播放异常");
								}
							}

							@Override
							public void onFailure(String message) {
								fullScreenVideIsShowing = false;
								Advertisement.addFailSourceId(sourceId);
								LogUtil.e("melteFenSdk", "该全屏视频广告源曝光失败，原因：" + message + ",执行下一个广告源");
							}
						});
					}
					break;
				} else if (i == adShowLists.size() - 1) {
					fullScreenVideIsShowing = false;
					neoShowFullScreenVideoAdListener.onVideoError("全屏视频无可用广告源");
					Advertisement.removeAllFailSourceId();
				}
			} else {
				fullScreenVideIsShowing = false;
				neoShowFullScreenVideoAdListener.onVideoError("未加载全屏视频广告源");
			}
		}
	}

	/**
	 * 展示插屏广告
	 * 
	 * @param showInterstitialActivity
	 */
	public void showInterstitialAd(final Activity showInterstitialActivity, final NeoShowInterstitialAdListener neoShowInterstitialAdListener) {
		// Same order of guards as the full-screen show.
		if (interstitialAdIsLoading) {
			neoShowInterstitialAdListener.onAdShowError("插屏广告正在加载中");
			return;
		}
		
		if (interstitialAdIsShowing) {
			neoShowInterstitialAdListener.onAdShowError("插屏广告正在显示中");
			return;
		}

		if (!Advertisement.getCPADisLoad()) {
			neoShowInterstitialAdListener.onAdShowError("未加载插屏广告");
			return;
		}

		// Shows with the adapter and slot kept by getLoadInterstitialSource; if either is null the
		// ad counts as not loaded.
		if(interstitialAdInterf!=null&&interstitialMelteFenSlot!=null) {
			interstitialAdIsShowing = true;
			interstitialAdInterf.showInterstitialAd(showInterstitialActivity, interstitialMelteFenSlot, neoShowInterstitialAdListener, new AdShowListener() {

				@Override
				public void onAdShowSuccess() {
					interstitialAdIsShowing = false;
					LogUtil.i("melteFenSdk", "该插屏广告源曝光成功"+"sourceId:"+interstitialMelteFenSlot.getSourceId());
					// The show is counted against the source and day stored on the slot when the
					// load picked it.
					updateAdShowTime(showInterstitialActivity, interstitialMelteFenSlot.getSourceId(), interstitialMelteFenSlot.getSameDay());
					Advertisement.removeAllCPAdisLoad();
					Advertisement.removeAllFailSourceId();
				}

				@Override
				public void onFailure(String message) {
					// The loaded marker is not cleared on this path, so a later load reports the
					// ad as already loaded and a later show uses the same adapter again.
					Advertisement.addFailSourceId(interstitialMelteFenSlot.getSourceId());
					LogUtil.e("melteFenSdk", "该插屏广告源曝光失败，原因：" + message+"sourceId:"+interstitialMelteFenSlot.getSourceId()+" ,执行下一个广告源");
					interstitialAdIsShowing = false;
					neoShowInterstitialAdListener.onAdShowError("该插屏广告源曝光失败");
				}
			});
		}else {
			neoShowInterstitialAdListener.onAdShowError("未加载插屏广告");
		}
		
	}

	/**
	 * 展示激励视频广告
	 * 
	 * @param showRewardVideoActivity
	 */
	public void showRewardVideoAd(final Activity showRewardVideoActivity, final NeoShowRewardVideoAdListener neoShowRewardVideoAdListener) {
		// Same guards as the other shows; the flags here are the static reward video ones.
		if (rewardVideoIsloading) {
			neoShowRewardVideoAdListener.onVideoError("激励视频广告正在加载中");
			return;
		}

		if (rewardVideoIsShowing) {
			neoShowRewardVideoAdListener.onVideoError("激励视频广告正在显示中");
			return;
		}
		
		if (!Advertisement.getRVADisLoad()) {
			neoShowRewardVideoAdListener.onVideoError("未加载激励视频广告");
			return;
		}

		// Shows with the slot and adapter kept by getLoadRewardVideoSource; if either is null the
		// ad counts as not loaded.
		if(rewardVideoMelteFenSlot!=null&&rewardVideoAdInterf!=null) {
			rewardVideoIsShowing = true;
			rewardVideoAdInterf.showRewardVideoAd(showRewardVideoActivity, rewardVideoMelteFenSlot, neoShowRewardVideoAdListener, new AdVideoShowListener() {

				@Override
				public void onAdShowSuccess() {
					rewardVideoIsShowing = false;
					LogUtil.i("melteFenSdk", "该激励视频广告源曝光成功");
					// Counts the show against the slot's source and day, then clears the marker
					// and all failure records.
					updateAdShowTime(showRewardVideoActivity, rewardVideoMelteFenSlot.getSourceId(),rewardVideoMelteFenSlot.getSameDay());
					Advertisement.removeAllRVAdisLoad();
					Advertisement.removeAllFailSourceId();
				}

				@Override
				public void onAdShowFailure(String message) {
					// Both failure callbacks clear the marker, mark the source as failed and
					// report a playback error, so the caller has to load again before showing.
					rewardVideoIsShowing = false;
					Advertisement.removeAllRVAdisLoad();
					Advertisement.addFailSourceId(rewardVideoMelteFenSlot.getSourceId());
					LogUtil.e("melteFenSdk", "该激励视频广告源曝光失败." + message);
					if (neoShowRewardVideoAdListener != null) {
						neoShowRewardVideoAdListener.onVideoError("视频播放异常");
					}
				}

				@Override
				public void onFailure(String message) {
					rewardVideoIsShowing = false;
					Advertisement.removeAllRVAdisLoad();
					Advertisement.addFailSourceId(rewardVideoMelteFenSlot.getSourceId());
					LogUtil.e("melteFenSdk", "该激励视频广告源曝光失败：" + message);
					if (neoShowRewardVideoAdListener != null) {
						neoShowRewardVideoAdListener.onVideoError("视频播放异常");
					}
				}
			});
		}else {
			neoShowRewardVideoAdListener.onVideoError("未加载激励视频广告");
		}
		
	}
}
