package com.unity3d.mediation.mediationadapter.interstitial;

import android.content.Context;

import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;

/**
 * Stand-in for the mediation host's API (the host that loads these plug-ins is not served):
 * a plug-in that makes interstitial ads.
 */
public interface IMediationInterstitialAdapter {
    IMediationInterstitialAd createInterstitialAd(Context context, MediationAdapterConfiguration configuration);
}
