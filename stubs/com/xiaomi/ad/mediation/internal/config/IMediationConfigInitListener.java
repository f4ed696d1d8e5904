package com.xiaomi.ad.mediation.internal.config;

/**
 * Stand-in for the ad-mediation SDK's initialisation callback.
 */
public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int errorCode);
}
