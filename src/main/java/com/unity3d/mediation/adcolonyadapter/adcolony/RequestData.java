/*
 * Immutable app id and zone id pair, built by create from a mediation configuration and handed to
 * both the initialization and load paths.
 */
package com.unity3d.mediation.adcolonyadapter.adcolony;

import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;

/**
 * The AdColony app id and zone from the adapter parameters "appId" and "zoneId".
 */
public class RequestData {
    private final String appId;
    private final String zoneId;

    /**
     * Package-private, so code outside the package builds instances through create.
     */
    RequestData(String appId, String zoneId) {
        this.appId = appId;
        this.zoneId = zoneId;
    }

    public static RequestData create(MediationAdapterConfiguration configuration) {
        // Nothing is validated here, so a missing or empty parameter is stored as returned.
        return new RequestData(configuration.getAdapterParameter("appId"), configuration.getAdapterParameter("zoneId"));
    }

    public String getAppId() {
        return appId;
    }

    public String getZoneId() {
        return zoneId;
    }
}
