package com.unity3d.mediation.errors;

/**
 * Stand-in for the mediation host's API (the host that loads these plug-ins is not served):
 * why an ad did not show.
 */
public enum ShowError {
    AD_NOT_LOADED,
    AD_NETWORK_ERROR
}
