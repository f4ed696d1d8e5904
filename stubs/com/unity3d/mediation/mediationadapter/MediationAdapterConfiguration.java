package com.unity3d.mediation.mediationadapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the mediation host's API (the host that loads these plug-ins is not served):
 * the adapter parameters as the host hands them in.
 */
public class MediationAdapterConfiguration {
    private final Map<String, String> adapterParameters;

    public MediationAdapterConfiguration(Map<String, String> adapterParameters) {
        this.adapterParameters = new HashMap<>(adapterParameters);
    }

    public String getAdapterParameter(String name) {
        return adapterParameters.get(name);
    }
}
