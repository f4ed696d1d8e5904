/*
 * The Vungle SDK calls the adapters make: an initialization check, an asynchronous initialize that
 * reports through a listener, and factories for ads bound to one placement id.
 */
package com.unity3d.mediation.vungleadapter.vungle;

import android.content.Context;

import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;

/**
 * The Vungle SDK as the adapters use it.
 */
public interface IVungleAds {
    boolean isSdkInitialized();

    void initialize(Context context, InitializationRequestData request, IMediationInitializationListener listener);

    IVungleInterstitialAd createInterstitial(String placementId);

    IVungleRewardedAd createRewarded(String placementId);
}
