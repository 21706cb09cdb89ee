/*
 * Stand-in for the tracking SDK (com.reyun.tracking), which no registry serves: only the members
 * this project calls. It makes a device id at init and sends nothing anywhere.
 */
package com.reyun.tracking.sdk;

import android.app.Application;

import java.util.UUID;

public final class Tracking {

    private static Application application;
    private static String appKey;
    private static String channelId;
    private static String deviceId;

    private Tracking() {
    }

    public static void initWithKeyAndChannelId(Application application, String appKey, String channelId) {
        Tracking.application = application;
        Tracking.appKey = appKey;
        Tracking.channelId = channelId;
        deviceId = UUID.randomUUID().toString();
    }

    /** The id made at init; null before it. */
    public static String getDeviceId() {
        return deviceId;
    }
}
