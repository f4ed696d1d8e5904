package com.unity3d.mediation.mediationadapter.rewarded;

import android.content.Context;

import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;

/**
 * Stand-in for the mediation host's API (the host that loads these plug-ins is not served):
 * a plug-in that makes rewarded ads.
 */
public interface IMediationRewardedAdapter {
    IMediationRewardedAd createRewardedAd(Context context, MediationAdapterConfiguration configuration);
}
