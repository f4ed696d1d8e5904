package com.unity3d.mediation.mediationadapter.interstitial;

import android.content.Context;

/**
 * Stand-in for the mediation host's API (the host that loads these plug-ins is not served):
 * one interstitial ad.
 */
public interface IMediationInterstitialAd {
    void load(IMediationInterstitialLoadListener listener);

    void show(Context context, IMediationInterstitialShowListener listener);

    String getAdSourceInstance();
}
