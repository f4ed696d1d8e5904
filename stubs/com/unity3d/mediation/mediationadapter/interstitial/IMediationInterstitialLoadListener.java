package com.unity3d.mediation.mediationadapter.interstitial;

import com.unity3d.mediation.errors.AdapterLoadError;

/**
 * Stand-in for the mediation host's API (the host that loads these plug-ins is not served):
 * the outcome of a interstitial load.
 */
public interface IMediationInterstitialLoadListener {
    void onLoaded();

    void onFailed(AdapterLoadError error, String errorMessage);
}
