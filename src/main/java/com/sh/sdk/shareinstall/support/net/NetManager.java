/*
 * Keeps one lazily created, cached network implementation per accepted type key: STATISTICAL maps
 * to a NetImpl and BASE to a StringHttpAdapter. getNetImpl builds and caches an implementation on
 * first request, registerNet only triggers that and reports whether it worked, and unRegisterNet
 * drops the cached entry so the next request builds a fresh instance. Any key other than the two
 * constants is rejected before the cache is touched.
 */
package com.sh.sdk.shareinstall.support.net;

import com.lockscreen.news.util.EmptyUtils;
import com.sh.sdk.shareinstall.business.util.StringUtils;

import java.util.concurrent.ConcurrentHashMap;

public class NetManager {
    public static final String STATISTICAL = "1";
    public static final String BASE = "2";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile NetManager mInstance;

    public static NetManager getInstance() {
        if (mInstance == null) {
            synchronized (NetManager.class) {
                if (mInstance == null) {
                    mInstance = new NetManager();
                }
            }
        }
        return mInstance;
    }

    private ConcurrentHashMap<String, Object> localCacheMap = new ConcurrentHashMap<>();

    private NetManager() {
    }

    /**
     * For example, registerNet("1") creates and caches a NetImpl and returns true, while
     * registerNet("3") returns false and creates nothing.
     */
    public boolean registerNet(String netType) {
        if (isIllegal(netType)) { //非法功能
            return false;
        }
        return !EmptyUtils.isEmpty(getNetImpl(netType));
    }

    public void unRegisterNet(String netType) {
        remove(netType);
    }

    private void remove(String netType) {
        if (isIllegal(netType)) { //非法功能
            return;
        }

        if (EmptyUtils.isEmpty(localCacheMap)) {
            return;
        }
        localCacheMap.remove(netType);
    }

    /**
     * The cast is unchecked, so the caller picks T; asking for the wrong type fails with
     * ClassCastException at the caller's assignment, not here.
     */
    public <T> T getNetImpl(String netType) {
        if (isIllegal(netType)) { //非法功能
            return null;
        }

        if (localCacheMap == null) {
            localCacheMap = new ConcurrentHashMap<>();
        }
        Object resultObj = localCacheMap.get(netType);
        if (!EmptyUtils.isEmpty(resultObj)) {
            return (T) resultObj;
        }

        // create the implementation lazily and cache it per net type
        switch (netType) {
            // No default branch is needed because isIllegal has already limited netType to these
            // two keys.
            case STATISTICAL:
                resultObj = new NetImpl();
                break;
            case BASE:
                resultObj = new StringHttpAdapter();
                break;
        }
        if (!EmptyUtils.isEmpty(resultObj)) {
            localCacheMap.put(netType, resultObj);
        }
        return (T) resultObj;
    }

    private boolean isIllegal(String netType) {
        if (EmptyUtils.isEmpty(netType)) {
            return true;
        }
        // Only keys equal to one of the two constants pass; null or empty keys are rejected by the
        // check above.
        return !StringUtils.isEqual(netType, STATISTICAL) && !StringUtils.isEqual(netType, BASE);
    }
}
