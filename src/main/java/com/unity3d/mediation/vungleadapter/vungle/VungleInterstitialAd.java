/*
 * Drives one Vungle placement through load and play and turns the SDK callbacks into the host's
 * interstitial listener calls. The placement id, fixed at construction, is the only state. Each
 * load or show therefore registers a fresh callback that captures only the listener passed in. On
 * play, start maps to shown plus impression, end maps to closed, and an error maps to a show
 * failure.
 */
package com.unity3d.mediation.vungleadapter.vungle;

import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.errors.ShowError;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialLoadListener;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialShowListener;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleException;

/**
 * Loads and plays one Vungle placement as an interstitial; a reward from the SDK is ignored.
 */
public class VungleInterstitialAd implements IVungleInterstitialAd {
    private final String placementId;

    /**
     * Package-private; VungleAds.createInterstitial is the factory that builds these.
     */
    VungleInterstitialAd(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void loadAd(final IMediationInterstitialLoadListener loadListener) {
        // The id handed back to the callbacks is not compared with placementId.
        Vungle.loadAd(placementId, new LoadAdCallback() {
            @Override
            public void onAdLoad(String id) {
                loadListener.onLoaded();
            }

            @Override
            public void onError(String id, VungleException exception) {
                // Every load error becomes AD_NETWORK_ERROR with the exception message after a
                // fixed prefix. An empty placement id, for example, ends here in MediationTest.
                loadListener.onFailed(AdapterLoadError.AD_NETWORK_ERROR, "Vungle experienced a load error: " + exception.getMessage());
            }
        });
    }

    @Override
    public void showAd(final IMediationInterstitialShowListener showListener) {
        Vungle.playAd(placementId, new PlayAdCallback() {
            @Override
            public void onAdStart(String id) {
                // Start is the only signal used for both calls, so the listener always gets shown
                // and then impression together.
                showListener.onShown();
                showListener.onImpression();
            }

            @Override
            public void onAdRewarded(String id) {
            }

            @Override
            public void onAdEnd(String id) {
                // End is the only source of closed. If the SDK reports an error instead of ending,
                // the listener sees showFailed and no closed.
                showListener.onClosed();
            }

            @Override
            public void onError(String id, VungleException exception) {
                // Play errors map to AD_NETWORK_ERROR. MediationTest expects this when an already
                // played ad is shown again.
                showListener.onFailed(ShowError.AD_NETWORK_ERROR, "Vungle experienced a show error: " + exception.getMessage());
            }
        });
    }
}
