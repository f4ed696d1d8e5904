package com.adcolony.sdk;

/**
 * Stand-in for the AdColony SDK's per-request options: the rewarded dialogs.
 */
public class AdColonyAdOptions {
    private boolean confirmationDialog;
    private boolean resultsDialog;

    /**
     * Only stored here; the real SDK shows the dialog.
     */
    public AdColonyAdOptions enableConfirmationDialog(boolean enabled) {
        confirmationDialog = enabled;
        return this;
    }

    public AdColonyAdOptions enableResultsDialog(boolean enabled) {
        resultsDialog = enabled;
        return this;
    }
}
