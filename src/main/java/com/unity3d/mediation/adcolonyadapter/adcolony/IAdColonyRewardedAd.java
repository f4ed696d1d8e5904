/*
 * One AdColony rewarded ad. Unlike the interstitial, loadAd takes the zone inside
 * RewardedAdRequestData, together with the two dialog flags.
 */
package com.unity3d.mediation.adcolonyadapter.adcolony;

import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedLoadListener;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedShowListener;

public interface IAdColonyRewardedAd {
    void loadAd(RewardedAdRequestData requestData, IMediationRewardedLoadListener loadListener);

    void showAd(IMediationRewardedShowListener showListener);
}
