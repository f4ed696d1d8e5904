/*
 * Adapts AdColony rewarded ads to the mediation rewarded contract. createRewardedAd builds one
 * AdColony rewarded wrapper and a RewardedAdRequestData that adds two dialog flags to the common
 * request data. The returned ad's load waits for AdColony initialization through the shared
 * IAdColonyAds, rejects an invalid zone id, and then hands the request data and listener to the
 * wrapper. Show delegates to the wrapper, which fails unless a load has filled.
 */
package com.unity3d.mediation.adcolonyadapter;

import android.content.Context;

import com.unity3d.mediation.adcolonyadapter.adcolony.AdColonyAds;
import com.unity3d.mediation.adcolonyadapter.adcolony.IAdColonyAds;
import com.unity3d.mediation.adcolonyadapter.adcolony.IAdColonyRewardedAd;
import com.unity3d.mediation.adcolonyadapter.adcolony.RequestData;
import com.unity3d.mediation.adcolonyadapter.adcolony.RewardedAdRequestData;
import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAd;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAdapter;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedLoadListener;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedShowListener;

public class RewardedAdapter implements IMediationRewardedAdapter {
    /**
     * One IAdColonyAds per adapter, shared by all rewarded ads it creates.
     */
    private final IAdColonyAds adColonyAds = new AdColonyAds();

    @Override
    public IMediationRewardedAd createRewardedAd(Context context, MediationAdapterConfiguration configuration) {
        IAdColonyRewardedAd rewardedAd = adColonyAds.createRewarded();
        // Flags and zone are fixed when the ad is created; later loads on this ad reuse them
        // unchanged.
        RewardedAdRequestData rewardedAdRequest = getRequestData(configuration);
        return new IMediationRewardedAd() {
            @Override
            public String getAdSourceInstance() {
                return rewardedAdRequest.getZoneId();
            }

            @Override
            public void load(IMediationRewardedLoadListener listener) {
                // Loading is deferred until initialization reports success or failure, so exactly
                // one of the two callbacks below decides what the load listener hears first.
                adColonyAds.ensureInitialization(context, rewardedAdRequest, new IMediationInitializationListener() {
                    @Override
                    public void onInitialized() {
                        // An invalid or missing zone stops the load here with a parameter failure,
                        // before the wrapper or its reward listener is touched.
                        if (adColonyAds.isInvalidZoneId(rewardedAdRequest.getZoneId())) {
                            listener.onFailed(AdapterLoadError.ADAPTER_PARAM_FAILURE, "AdColony experienced a load error: zoneId is null or invalid");
                            return;
                        }

                        // The wrapper receives the full request data because it also needs the
                        // dialog flags to build its ad options.
                        rewardedAd.loadAd(rewardedAdRequest, listener);
                    }

                    @Override
                    public void onFailed(AdapterInitializationError e, String message) {
                        // Initialization failures surface as INITIALIZATION_ERROR load failures
                        // carrying the error and its message.
                        listener.onFailed(AdapterLoadError.INITIALIZATION_ERROR, "AdColony experienced a load error: " + e + " : " + message);
                    }
                });
            }

            @Override
            public void show(Context context, IMediationRewardedShowListener listener) {
                rewardedAd.showAd(listener);
            }
        };
    }

    /**
     * Reads both dialog flags as strings from the adapter parameters and parses them
     * independently. A missing key leaves its flag false. Boolean.parseBoolean yields true only
     * for "true" in any letter case, so "TRUE" gives true while "yes" or "1" give false. Example:
     * confirmationDialogEnabled="TRUE" with no resultDialogEnabled gives a confirmation flag of
     * true and a result flag of false.
     */
    private RewardedAdRequestData getRequestData(MediationAdapterConfiguration configuration) {
        String confirmationEnabled = configuration.getAdapterParameter("confirmationDialogEnabled");
        String resultEnabled = configuration.getAdapterParameter("resultDialogEnabled");
        boolean showPortraitResultDialog = false;
        boolean showPortraitConfirmationDialog = false;

        if (confirmationEnabled != null) {
            showPortraitConfirmationDialog = Boolean.parseBoolean(confirmationEnabled);
        }

        if (resultEnabled != null) {
            showPortraitResultDialog = Boolean.parseBoolean(resultEnabled);
        }

        // The common request data, including the zone id, comes from the same configuration and is
        // wrapped together with the two flags.
        RequestData requestData = RequestData.create(configuration);
        return new RewardedAdRequestData(requestData, showPortraitConfirmationDialog, showPortraitResultDialog);
    }
}
