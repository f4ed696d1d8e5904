/*
 * Rewarded counterpart of the Vungle interstitial interface: the placement is fixed at creation
 * and only listeners are passed.
 */
package com.unity3d.mediation.vungleadapter.vungle;

import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedLoadListener;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedShowListener;

public interface IVungleRewardedAd {
    void loadAd(IMediationRewardedLoadListener loadListener);

    void showAd(IMediationRewardedShowListener showListener);
}
