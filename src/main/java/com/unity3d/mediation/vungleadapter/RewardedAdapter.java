/*
 * Builds rewarded ads backed by the Vungle SDK for the mediation layer. createRewardedAd derives
 * initialization data and the placementId parameter from the configuration and creates the Vungle
 * rewarded ad up front. It returns a mediation ad whose load runs SDK initialization first if the
 * SDK is not initialized. Show and the ad source instance delegate to that rewarded ad and its
 * placement id.
 */
package com.unity3d.mediation.vungleadapter;

import android.content.Context;

import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAd;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAdapter;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedLoadListener;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedShowListener;
import com.unity3d.mediation.vungleadapter.vungle.IVungleAds;
import com.unity3d.mediation.vungleadapter.vungle.IVungleRewardedAd;
import com.unity3d.mediation.vungleadapter.vungle.InitializationRequestData;
import com.unity3d.mediation.vungleadapter.vungle.VungleAds;

public class RewardedAdapter implements IMediationRewardedAdapter {
    /**
     * Single access point for the Vungle SDK: initialization state, initialization and rewarded ad
     * creation.
     */
    private final IVungleAds vungleAds;

    @SuppressWarnings("unused")
    public RewardedAdapter() {
        this(new VungleAds());
    }

    /**
     * Package-private constructor that accepts any IVungleAds implementation in place of the
     * default.
     */
    RewardedAdapter(final IVungleAds vungleAds) {
        this.vungleAds = vungleAds;
    }

    @Override
    public IMediationRewardedAd createRewardedAd(final Context context, final MediationAdapterConfiguration configuration) {
        // Derived once per created ad, so repeated loads pass identical initialization data.
        final InitializationRequestData initializationRequest = InitializationRequestData.create(configuration);

        final String placementId = configuration.getAdapterParameter("placementId");

        // The rewarded ad is created before any load, and all later loads and shows use this same
        // object.
        final IVungleRewardedAd rewardedAd = vungleAds.createRewarded(placementId);

        return new IMediationRewardedAd() {
            @Override
            public void load(IMediationRewardedLoadListener mediationRewardedLoadListener) {
                // The placement is loaded once the SDK is initialized.
                if (!vungleAds.isSdkInitialized()) {
                    // Called only while the SDK is uninitialized. If it is already initialized,
                    // the placement loads at once.
                    vungleAds.initialize(context, initializationRequest, new IMediationInitializationListener() {
                        @Override
                        public void onInitialized() {
                            rewardedAd.loadAd(mediationRewardedLoadListener);
                        }

                        @Override
                        public void onFailed(AdapterInitializationError error, String errorMessage) {
                            // The initialization error and its message are folded into the load
                            // failure text; error E with message m reads "Vungle experienced a
                            // load error: E : m".
                            mediationRewardedLoadListener.onFailed(AdapterLoadError.INITIALIZATION_ERROR, "Vungle experienced a load error: " + error + " : " + errorMessage);
                        }
                    });
                } else {
                    rewardedAd.loadAd(mediationRewardedLoadListener);
                }
            }

            @Override
            public void show(Context context, IMediationRewardedShowListener mediationRewardedShowListener) {
                // No loaded-state check is made here; the listener goes straight to the Vungle
                // rewarded ad.
                rewardedAd.showAd(mediationRewardedShowListener);
            }

            @Override
            public String getAdSourceInstance() {
                // The placement id is returned as the ad source instance.
                return placementId;
            }
        };
    }
}
