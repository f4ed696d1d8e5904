package com.vungle.warren;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Vungle SDK (not served): init fails for an empty app id and leaves the SDK
 * uninitialised; a load needs the SDK initialised and a non-empty placement; playing a loaded
 * placement reports start, the reward, then end; playing one that is not loaded fails.
 */
public class Vungle {
    private static boolean initialized;
    private static final Set<String> loaded = new HashSet<>();

    /**
     * Calls back before returning, where the Vungle SDK calls back later.
     */
    public static void init(String appId, Context context, InitCallback callback) {
        initialized = appId != null && !appId.isEmpty();
        if (initialized)
            callback.onSuccess();
        else
            callback.onError(new VungleException("app id is empty"));
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        if (!initialized)
            callback.onError(placementId, new VungleException("SDK is not initialized"));
        else if (placementId == null || placementId.isEmpty())
            callback.onError(placementId, new VungleException("placement id is empty"));
        else {
            loaded.add(placementId);
            callback.onAdLoad(placementId);
        }
    }

    /**
     * Fires every event at once and shows nothing, where Vungle plays a full-screen ad.
     */
    public static void playAd(String placementId, PlayAdCallback callback) {
        if (!loaded.remove(placementId)) {
            callback.onError(placementId, new VungleException("placement " + placementId + " is not loaded"));
            return;
        }
        callback.onAdStart(placementId);
        callback.onAdRewarded(placementId);
        callback.onAdEnd(placementId);
    }
}
