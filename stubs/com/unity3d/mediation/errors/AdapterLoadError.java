package com.unity3d.mediation.errors;

/**
 * Stand-in for the mediation host's API (the host that loads these plug-ins is not served):
 * why an ad did not load.
 */
public enum AdapterLoadError {
    ADAPTER_PARAM_FAILURE,
    INITIALIZATION_ERROR,
    NO_FILL,
    AD_NETWORK_ERROR
}
