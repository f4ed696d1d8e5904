/*
 * Adapts AdColony interstitials to the mediation interstitial contract. Each call to
 * createInterstitialAd pairs one AdColony interstitial wrapper with request data parsed from the
 * configuration, and returns an ad object whose load and show delegate to that pair. Load first
 * waits for AdColony initialization through the adapter's IAdColonyAds instance, then checks the
 * zone id, and only then asks the wrapper for an ad. Show goes straight to the wrapper, so it
 * succeeds only after a load has filled.
 */
package com.unity3d.mediation.adcolonyadapter;

import android.content.Context;

import com.unity3d.mediation.adcolonyadapter.adcolony.AdColonyAds;
import com.unity3d.mediation.adcolonyadapter.adcolony.IAdColonyAds;
import com.unity3d.mediation.adcolonyadapter.adcolony.IAdColonyInterstitialAd;
import com.unity3d.mediation.adcolonyadapter.adcolony.RequestData;
import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAd;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAdapter;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialLoadListener;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialShowListener;

public class InterstitialAdapter implements IMediationInterstitialAdapter {
    /**
     * A single IAdColonyAds per adapter, shared by every ad this adapter creates, for
     * initialization, zone checks and wrapper creation.
     */
    private final IAdColonyAds adColonyAds = new AdColonyAds();

    @Override
    public IMediationInterstitialAd createInterstitialAd(Context context, MediationAdapterConfiguration configuration) {
        // Created once per mediation ad, so load and show on the returned object work on the same
        // wrapper and its loaded-ad state.
        IAdColonyInterstitialAd interstitialAd = adColonyAds.createInterstitial();
        // Parsed once at creation and reused by getAdSourceInstance and by every load on this ad.
        RequestData requestData = RequestData.create(configuration);
        return new IMediationInterstitialAd() {

            @Override
            public String getAdSourceInstance() {
                return requestData.getZoneId();
            }

            @Override
            public void load(IMediationInterstitialLoadListener listener) {
                // The load work runs only in the initialization callbacks, so no request reaches
                // AdColony before initialization has reported back.
                adColonyAds.ensureInitialization(context, requestData, new IMediationInitializationListener() {

                    @Override
                    public void onInitialized() {
                        String zoneId = requestData.getZoneId();
                        // A missing or invalid zone id ends the load with a parameter failure, and
                        // no request is sent to AdColony.
                        if (adColonyAds.isInvalidZoneId(zoneId)) {
                            listener.onFailed(AdapterLoadError.ADAPTER_PARAM_FAILURE, "AdColony experienced a load error: zoneId is null or invalid");
                            return;
                        }

                        interstitialAd.loadAd(zoneId, listener, requestData);
                    }

                    @Override
                    public void onFailed(AdapterInitializationError e, String message) {
                        // An initialization failure is reported as a load failure, with the
                        // initialization error and its message appended after the fixed prefix.
                        listener.onFailed(AdapterLoadError.INITIALIZATION_ERROR, "AdColony experienced a load error: " + e + " : "+message);
                    }
                });
            }

            @Override
            public void show(Context context, IMediationInterstitialShowListener listener) {
                // Performs no initialization or zone check of its own; the wrapper reports
                // AD_NOT_LOADED when no unexpired ad has filled.
                interstitialAd.showAd(listener);
            }
        };
    }
}
