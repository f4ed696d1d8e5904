/*
 * One IronSource interstitial: loading needs an Activity and reports to a load listener, and
 * showing reports to a show listener.
 */
package com.unity3d.mediation.ironsourceadapter.ironsource;

import android.app.Activity;

import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialLoadListener;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialShowListener;

public interface IIronSourceInterstitialAd {
    void loadAd(Activity activity, IMediationInterstitialLoadListener loadListener);

    void showAd(IMediationInterstitialShowListener showListener);
}
