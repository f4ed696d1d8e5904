package com.adcolony.sdk;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the AdColony SDK (not served): configure fails for an empty app id; a request is
 * filled only for a zone that was configured; a request with ad options is a rewarded one.
 */
public class AdColony {
    private static String appId;
    private static final Set<String> zones = new HashSet<>();
    static AdColonyRewardListener rewardListener;

    public static boolean configure(Context context, String appId, String... zoneIds) {
        if (appId == null || appId.isEmpty())
            return false;
        AdColony.appId = appId;
        for (String zoneId : zoneIds)
            zones.add(zoneId);
        return true;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        return requestInterstitial(zoneId, listener, null);
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener, AdColonyAdOptions options) {
        if (appId == null)
            return false;
        // The fill is reported synchronously inside the call here; the real AdColony SDK requests
        // over the network and calls back later.
        if (zones.contains(zoneId))
            listener.onRequestFilled(new AdColonyInterstitial(listener, options));
        else
            listener.onRequestNotFilled(new AdColonyZone(zoneId));
        return true;
    }

    public static void setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
    }
}
