/*
 * Process-wide static state with no instances. senseInfoLists maps a senseId to its sources in the
 * server's order. failSourceIds holds source ids that getAdList leaves out until
 * removeAllFailSourceId runs. For each of the three load-mark lists only emptiness matters. The
 * maps are concurrent, the mark lists are guarded by the class lock, and the slot fields have no
 * guard.
 */
package com.meltefen.ad;

import com.meltefen.ad.module.MelteFenSlot;
import com.meltefen.model.AdShowList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the SDK holds between calls: the sources of each senseId, the sources that failed, the
 * loaded marks and the slot of the video and interstitial ads.
 */
public class Advertisement {

	/**
	 * addSenseInfoList replaces any earlier list stored for the same senseId.
	 */
	private static final Map<String, List<AdShowList>> senseInfoLists = new ConcurrentHashMap<>();
	/**
	 * Marks are keyed by sourceId alone, so a source that failed under one senseId is also left
	 * out of every other senseId that lists it.
	 */
	private static final Set<String> failSourceIds = ConcurrentHashMap.newKeySet();
	/**
	 * The stored ints are never read; a mark is set by any add and cleared only by the matching
	 * removeAll.
	 */
	private static final List<Integer> fsvAdisLoad = new ArrayList<>();
	private static final List<Integer> cpAdisLoad = new ArrayList<>();
	private static final List<Integer> rvAdisLoad = new ArrayList<>();
	private static MelteFenSlot fullScreenVideoMelteFenSlot;
	private static MelteFenSlot interstitialMelteFenSlot;
	private static MelteFenSlot rewardVideoMelteFenSlot;

	public static void addSenseInfoList(String senseId, List<AdShowList> adShowLists) {
		senseInfoLists.put(senseId, adShowLists);
	}

	/**
	 * The null check is needed because ConcurrentHashMap throws on a null key.
	 */
	public static boolean isLoadSenseInfoList(String senseId) {
		return senseId != null && senseInfoLists.containsKey(senseId);
	}

	/**
	 * The sources of senseId less the failed ones, in the server's order; empty when none is left.
	 */
	public static List<AdShowList> getAdList(String senseId) {
		// Always a new list, never null, so callers may change it without touching the store. For
		// example, sources [A, B, C] with B failed give [A, C]; an unknown senseId gives an empty
		// list.
		List<AdShowList> adShowLists = new ArrayList<>();
		List<AdShowList> all = senseId == null ? null : senseInfoLists.get(senseId);
		if (all != null) {
			for (AdShowList adShowList : all) {
				if (!isFailSourceId(adShowList.getSourceId())) {
					adShowLists.add(adShowList);
				}
			}
		}
		return adShowLists;
	}

	public static void addFailSourceId(String sourceId) {
		failSourceIds.add(sourceId);
	}

	public static boolean isFailSourceId(String sourceId) {
		return failSourceIds.contains(sourceId);
	}

	public static void removeAllFailSourceId() {
		failSourceIds.clear();
	}

	/**
	 * Synchronized because ArrayList is not thread-safe; the get and removeAll methods hold the
	 * same lock.
	 */
	public static synchronized void addFSVAdisLoad(int adisLoad) {
		fsvAdisLoad.add(adisLoad);
	}

	public static synchronized boolean getFSVADisLoad() {
		return !fsvAdisLoad.isEmpty();
	}

	public static synchronized void removeAllFSVAdisLoad() {
		fsvAdisLoad.clear();
	}

	public static synchronized void addCPAdisLoad(int adisLoad) {
		cpAdisLoad.add(adisLoad);
	}

	public static synchronized boolean getCPADisLoad() {
		return !cpAdisLoad.isEmpty();
	}

	public static synchronized void removeAllCPAdisLoad() {
		cpAdisLoad.clear();
	}

	public static synchronized void addRVAdisLoad(int adisLoad) {
		rvAdisLoad.add(adisLoad);
	}

	public static synchronized boolean getRVADisLoad() {
		return !rvAdisLoad.isEmpty();
	}

	public static synchronized void removeAllRVAdisLoad() {
		rvAdisLoad.clear();
	}

	public static void addFullScreenVideoMelteFenSlot(MelteFenSlot melteFenSlot) {
		fullScreenVideoMelteFenSlot = melteFenSlot;
	}

	public static MelteFenSlot getFullScreenVideoMelteFenSlot() {
		return fullScreenVideoMelteFenSlot;
	}

	public static void addInterstitialMelteFenSlot(MelteFenSlot melteFenSlot) {
		interstitialMelteFenSlot = melteFenSlot;
	}

	public static void addRewardVideoMelteFenSlot(MelteFenSlot melteFenSlot) {
		rewardVideoMelteFenSlot = melteFenSlot;
	}
}
