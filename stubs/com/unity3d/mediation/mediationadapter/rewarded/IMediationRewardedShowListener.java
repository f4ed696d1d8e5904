package com.unity3d.mediation.mediationadapter.rewarded;

import com.unity3d.mediation.errors.ShowError;
import com.unity3d.mediation.mediationadapter.IMediationReward;

/**
 * Stand-in for the mediation host's API (the host that loads these plug-ins is not served):
 * the events of a rewarded show.
 */
public interface IMediationRewardedShowListener {
    void onShown();

    void onImpression();

    void onClicked();

    void onClosed();

    void onFailed(ShowError error, String errorMessage);

    void onUserRewarded(IMediationReward reward);
}
