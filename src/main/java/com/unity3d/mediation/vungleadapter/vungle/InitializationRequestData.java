/*
 * Immutable holder of the Vungle app id, built from a mediation configuration.
 */
package com.unity3d.mediation.vungleadapter.vungle;

import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;

/**
 * The Vungle app id from the adapter parameter "appId".
 */
public class InitializationRequestData {
    private final String appId;

    /**
     * Private, so create is the only way to build one.
     */
    private InitializationRequestData(String appId) {
        this.appId = appId;
    }

    public static InitializationRequestData create(MediationAdapterConfiguration configuration) {
        // The value is stored unchecked. An empty id reaches Vungle.init as it is, which
        // MediationTest uses to make initialization fail.
        return new InitializationRequestData(configuration.getAdapterParameter("appId"));
    }

    public String getAppId() {
        return appId;
    }
}
