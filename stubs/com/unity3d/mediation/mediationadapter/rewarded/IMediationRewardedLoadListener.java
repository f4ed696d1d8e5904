package com.unity3d.mediation.mediationadapter.rewarded;

import com.unity3d.mediation.errors.AdapterLoadError;

/**
 * Stand-in for the mediation host's API (the host that loads these plug-ins is not served):
 * the outcome of a rewarded load.
 */
public interface IMediationRewardedLoadListener {
    void onLoaded();

    void onFailed(AdapterLoadError error, String errorMessage);
}
