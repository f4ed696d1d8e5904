/*
 * Rewarded counterpart of the IronSource interstitial interface, with the same Activity-based load
 * and listener-based show.
 */
package com.unity3d.mediation.ironsourceadapter.ironsource;

import android.app.Activity;

import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedLoadListener;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedShowListener;

public interface IIronSourceRewardedAd {
    void loadAd(Activity activity, IMediationRewardedLoadListener loadListener);

    void showAd(IMediationRewardedShowListener showListener);
}
