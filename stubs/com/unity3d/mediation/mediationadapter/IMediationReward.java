package com.unity3d.mediation.mediationadapter;

/**
 * Stand-in for the mediation host's API (the host that loads these plug-ins is not served):
 * a reward that an ad network granted.
 */
public interface IMediationReward {
}
