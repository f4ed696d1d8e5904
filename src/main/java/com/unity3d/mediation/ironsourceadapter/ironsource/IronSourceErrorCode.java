/*
 * Static helpers that turn a failed IronSourceError into the host's load error kind and into
 * message text.
 */
package com.unity3d.mediation.ironsourceadapter.ironsource;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.mediation.errors.AdapterLoadError;

/**
 * Turns IronSource errors into the host's load errors and messages.
 */
public class IronSourceErrorCode {

    /**
     * No ads to show is a no-fill; any other error is the network's.
     */
    public static AdapterLoadError parseLoadError(IronSourceError error) {
        // Only this one code counts as no-fill. Code 520, for example, falls through to
        // AD_NETWORK_ERROR, as MediationTest checks.
        if (error.getErrorCode() == IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW)
            return AdapterLoadError.NO_FILL;
        return AdapterLoadError.AD_NETWORK_ERROR;
    }

    public static String getErrorMessage(IronSourceError error) {
        // For code 509 with message "empty adm", this yields "IronSource experienced an error: 509
        // : empty adm".
        return "IronSource experienced an error: " + error.getErrorCode() + " : " + error.getErrorMessage();
    }
}
