/*
 * Wraps the SDK's reward object as an IMediationReward; it only stores the reward and exposes
 * nothing from it.
 */
package com.unity3d.mediation.adcolonyadapter.adcolony;

import com.adcolony.sdk.AdColonyReward;
import com.unity3d.mediation.mediationadapter.IMediationReward;

/**
 * The reward handed to the host for an AdColony reward.
 */
public class AdColonyRewardResult implements IMediationReward {
    private final AdColonyReward reward;

    public AdColonyRewardResult(AdColonyReward reward) {
        this.reward = reward;
    }
}
