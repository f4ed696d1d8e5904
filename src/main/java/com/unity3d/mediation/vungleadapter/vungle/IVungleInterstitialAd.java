/*
 * One Vungle interstitial, bound to its placement at creation, so load and show take only their
 * listeners.
 */
package com.unity3d.mediation.vungleadapter.vungle;

import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialLoadListener;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialShowListener;

public interface IVungleInterstitialAd {
    void loadAd(IMediationInterstitialLoadListener loadListener);

    void showAd(IMediationInterstitialShowListener showListener);
}
