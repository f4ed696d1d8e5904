package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the IronSource SDK (not served), demand-only with header bidding: a load with an
 * empty adm is not filled, any other loads the instance; showing a loaded instance reports opened,
 * the reward for a rewarded video, then closed; showing one that is not loaded fails.
 */
public class IronSource {
    private static ISDemandOnlyInterstitialListener interstitialListener;
    private static ISDemandOnlyRewardedVideoListener rewardedVideoListener;
    private static final Set<String> loadedInterstitials = new HashSet<>();
    private static final Set<String> loadedRewardedVideos = new HashSet<>();

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    private static IronSourceError noFill(String adm) {
        return adm == null || adm.isEmpty() ? new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "empty adm") : null;
    }

    private static IronSourceError notLoaded(String instanceId) {
        return new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "instance " + instanceId + " is not loaded");
    }

    /**
     * Load callbacks fire synchronously inside the call, and no initialisation is checked; the
     * real SDK loads over the network, reports later and must be initialised first.
     */
    public static void loadISDemandOnlyInterstitialWithAdm(Activity activity, String instanceId, String adm) {
        IronSourceError error = noFill(adm);
        if (error != null) {
            interstitialListener.onInterstitialAdLoadFailed(instanceId, error);
            return;
        }
        loadedInterstitials.add(instanceId);
        interstitialListener.onInterstitialAdReady(instanceId);
    }

    public static void showISDemandOnlyInterstitial(String instanceId) {
        if (!loadedInterstitials.remove(instanceId)) {
            interstitialListener.onInterstitialAdShowFailed(instanceId, notLoaded(instanceId));
            return;
        }
        interstitialListener.onInterstitialAdOpened(instanceId);
        interstitialListener.onInterstitialAdClosed(instanceId);
    }

    public static void loadISDemandOnlyRewardedVideoWithAdm(Activity activity, String instanceId, String adm) {
        IronSourceError error = noFill(adm);
        if (error != null) {
            rewardedVideoListener.onRewardedVideoAdLoadFailed(instanceId, error);
            return;
        }
        loadedRewardedVideos.add(instanceId);
        rewardedVideoListener.onRewardedVideoAdLoadSuccess(instanceId);
    }

    public static void showISDemandOnlyRewardedVideo(String instanceId) {
        if (!loadedRewardedVideos.remove(instanceId)) {
            rewardedVideoListener.onRewardedVideoAdShowFailed(instanceId, notLoaded(instanceId));
            return;
        }
        // Opened, rewarded and closed are reported at once here; the real SDK plays the video
        // first.
        rewardedVideoListener.onRewardedVideoAdOpened(instanceId);
        rewardedVideoListener.onRewardedVideoAdRewarded(instanceId);
        rewardedVideoListener.onRewardedVideoAdClosed(instanceId);
    }
}
