package com.unity3d.mediation.ironsourceadapter.ironsource;

import com.unity3d.mediation.mediationadapter.IMediationReward;

/**
 * The reward handed to the host for an IronSource rewarded video; the SDK's callback carries no
 * details.
 */
public class IronSourceReward implements IMediationReward {
}
