package com.unity3d.mediation.errors;

/**
 * Stand-in for the mediation host's API (the host that loads these plug-ins is not served):
 * why an ad network's SDK did not initialise.
 */
public enum AdapterInitializationError {
    AD_NETWORK_ERROR
}
