/*
 * One AdColony interstitial. loadAd receives the zone, a load listener and the request data, and
 * showAd reports through a show listener.
 */
package com.unity3d.mediation.adcolonyadapter.adcolony;

import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialLoadListener;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialShowListener;

public interface IAdColonyInterstitialAd {
    void loadAd(String zoneId, IMediationInterstitialLoadListener loadListener, RequestData requestData);

    void showAd(IMediationInterstitialShowListener listener);
}
