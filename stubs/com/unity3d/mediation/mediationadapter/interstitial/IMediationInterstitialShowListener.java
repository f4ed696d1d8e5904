package com.unity3d.mediation.mediationadapter.interstitial;

import com.unity3d.mediation.errors.ShowError;

/**
 * Stand-in for the mediation host's API (the host that loads these plug-ins is not served):
 * the events of an interstitial show.
 */
public interface IMediationInterstitialShowListener {
    void onShown();

    void onImpression();

    void onClicked();

    void onClosed();

    void onFailed(ShowError error, String errorMessage);
}
