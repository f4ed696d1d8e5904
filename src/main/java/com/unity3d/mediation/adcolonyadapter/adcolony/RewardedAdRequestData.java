/*
 * Adds two rewarded-only dialog flags to the app id and zone pair. The ids are copied from an
 * existing RequestData instead of being read from the configuration again.
 */
package com.unity3d.mediation.adcolonyadapter.adcolony;

/**
 * A rewarded request: the app id and zone, and whether AdColony shows its confirmation dialog
 * before the ad and its result dialog after it.
 */
public class RewardedAdRequestData extends RequestData {
    private final boolean confirmationDialogEnabled;
    private final boolean resultDialogEnabled;

    public RewardedAdRequestData(RequestData requestData, boolean confirmationDialogEnabled, boolean resultDialogEnabled) {
        // The ids are copied out of the given request, so a null requestData throws here.
        super(requestData.getAppId(), requestData.getZoneId());
        this.confirmationDialogEnabled = confirmationDialogEnabled;
        this.resultDialogEnabled = resultDialogEnabled;
    }

    public boolean isConfirmationDialogEnabled() {
        return confirmationDialogEnabled;
    }

    public boolean isResultDialogEnabled() {
        return resultDialogEnabled;
    }
}
