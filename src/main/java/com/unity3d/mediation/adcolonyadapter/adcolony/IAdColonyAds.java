/*
 * The calls the adapters make on AdColony: factories for ad objects, an initialization step that
 * answers through a listener, and a zone-id check.
 */
package com.unity3d.mediation.adcolonyadapter.adcolony;

import android.content.Context;

import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;

/**
 * The AdColony SDK as the adapters use it.
 */
public interface IAdColonyAds {
    IAdColonyInterstitialAd createInterstitial();

    IAdColonyRewardedAd createRewarded();

    void ensureInitialization(Context context, RequestData requestData, IMediationInitializationListener listener);

    boolean isInvalidZoneId(String zoneId);
}
