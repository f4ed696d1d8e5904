package com.unity3d.mediation.mediationadapter;

import com.unity3d.mediation.errors.AdapterInitializationError;

/**
 * Stand-in for the mediation host's API (the host that loads these plug-ins is not served):
 * the outcome of an ad network's initialisation.
 */
public interface IMediationInitializationListener {
    void onInitialized();

    void onFailed(AdapterInitializationError error, String errorMessage);
}
