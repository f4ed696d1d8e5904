/*
 * Builds interstitial ads backed by the Vungle SDK for the mediation layer. createInterstitialAd
 * reads initialization data and the placementId parameter from the configuration and creates the
 * Vungle interstitial at once. It returns a mediation ad whose load initializes the SDK when
 * needed and then loads the placement. Show and the ad source instance pass straight through to
 * that interstitial and its placement id.
 */
package com.unity3d.mediation.vungleadapter;

import android.content.Context;

import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAd;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAdapter;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialLoadListener;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialShowListener;
import com.unity3d.mediation.vungleadapter.vungle.IVungleAds;
import com.unity3d.mediation.vungleadapter.vungle.IVungleInterstitialAd;
import com.unity3d.mediation.vungleadapter.vungle.InitializationRequestData;
import com.unity3d.mediation.vungleadapter.vungle.VungleAds;

public class InterstitialAdapter implements IMediationInterstitialAdapter {

    /**
     * All SDK access goes through this interface, so the initialization check, initialization and
     * ad creation come from one object.
     */
    private final IVungleAds vungleAds;

    @SuppressWarnings("unused")
    public InterstitialAdapter() {
        this(new VungleAds());
    }

    /**
     * Package-private entry that accepts any IVungleAds implementation.
     */
    InterstitialAdapter(final IVungleAds vungleAds) {
        this.vungleAds = vungleAds;
    }

    @Override
    public IMediationInterstitialAd createInterstitialAd(final Context context, final MediationAdapterConfiguration configuration) {
        // Built when the ad is created rather than on each load, so every load of this ad reuses
        // the same request data.
        final InitializationRequestData initializationRequest = InitializationRequestData.create(configuration);

        final String placementId = configuration.getAdapterParameter("placementId");

        // One Vungle interstitial per mediation ad; every load and show of the returned ad goes
        // through it.
        final IVungleInterstitialAd interstitialAd = vungleAds.createInterstitial(placementId);

        return new IMediationInterstitialAd() {
            @Override
            public void load(IMediationInterstitialLoadListener mediationLoadListener) {
                // The placement is loaded once the SDK is initialized.
                if (!vungleAds.isSdkInitialized()) {
                    // Runs only while the SDK is not initialized. Otherwise the placement loads at
                    // once.
                    vungleAds.initialize(context, initializationRequest, new IMediationInitializationListener() {
                        @Override
                        public void onInitialized() {
                            interstitialAd.loadAd(mediationLoadListener);
                        }

                        @Override
                        public void onFailed(AdapterInitializationError error, String errorMessage) {
                            // Initialization failure becomes a load failure that joins both parts
                            // into the text; error E with message m gives "Vungle experienced a
                            // load error: E : m".
                            mediationLoadListener.onFailed(AdapterLoadError.INITIALIZATION_ERROR, "Vungle experienced a load error: " + error + " : " + errorMessage);
                        }
                    });
                } else {
                    interstitialAd.loadAd(mediationLoadListener);
                }
            }

            @Override
            public void show(Context context, IMediationInterstitialShowListener mediationShowListener) {
                // Show does not check load state; it hands the listener straight to the Vungle
                // interstitial.
                interstitialAd.showAd(mediationShowListener);
            }

            @Override
            public String getAdSourceInstance() {
                // The placement id serves as the ad source instance reported to mediation.
                return placementId;
            }
        };
    }
}
