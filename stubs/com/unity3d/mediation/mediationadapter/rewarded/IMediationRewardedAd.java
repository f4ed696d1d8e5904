package com.unity3d.mediation.mediationadapter.rewarded;

import android.content.Context;

/**
 * Stand-in for the mediation host's API (the host that loads these plug-ins is not served):
 * one rewarded ad.
 */
public interface IMediationRewardedAd {
    void load(IMediationRewardedLoadListener listener);

    void show(Context context, IMediationRewardedShowListener listener);

    String getAdSourceInstance();
}
