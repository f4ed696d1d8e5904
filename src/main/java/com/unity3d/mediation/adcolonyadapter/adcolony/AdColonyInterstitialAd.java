/*
 * Wraps one AdColony interstitial request and its display for the mediation layer. loadAd stores
 * the load listener and requests an ad for the zone. One shared AdColony listener records the
 * filled ad and forwards fill, no-fill, open, close and click events to whichever load or show
 * listener was stored last. showAd shows the stored ad only if it exists and has not expired;
 * otherwise it reports AD_NOT_LOADED.
 */
package com.unity3d.mediation.adcolonyadapter.adcolony;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.errors.ShowError;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialLoadListener;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialShowListener;

public class AdColonyInterstitialAd implements IAdColonyInterstitialAd {
    /**
     * Set only when a request fills. It is kept after showing, so isAdLoaded depends on AdColony's
     * expiry flag to reject a stale ad.
     */
    private AdColonyInterstitial loadedInterstitialAd;
    private IMediationInterstitialShowListener showListener;
    private IMediationInterstitialLoadListener loadListener;

    /**
     * A single listener instance is reused for every request this wrapper makes; its callbacks
     * read the listener fields at the moment they fire.
     */
    private final AdColonyInterstitialListener interstitialListener = new AdColonyInterstitialListener() {
        @Override
        public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
            loadedInterstitialAd = adColonyInterstitial;
            if (null != loadListener) {
                loadListener.onLoaded();
            }
        }

        @Override
        public void onRequestNotFilled(AdColonyZone adColonyZone) {
            if (null != loadListener) {
                // The no-fill message names the zone that AdColony reports as unfilled.
                loadListener.onFailed(AdapterLoadError.NO_FILL, "AdColony experienced a load error : Request not filled for zone " + adColonyZone.getZoneID());
            }
        }

        @Override
        public void onOpened(AdColonyInterstitial ad) {
            // Opening the ad counts as both shown and an impression, reported in that order.
            if (null != showListener) {
                showListener.onShown();
                showListener.onImpression();
            }
        }

        @Override
        public void onClosed(AdColonyInterstitial ad) {
            if (null != showListener) {
                showListener.onClosed();
            }
        }

        @Override
        public void onClicked(AdColonyInterstitial ad) {
            if (null != showListener) {
                showListener.onClicked();
            }
        }
    };

    @Override
    public void loadAd(String zoneId, IMediationInterstitialLoadListener loadListener, RequestData requestData) {
        // Stored before the request so that the fill or no-fill callback can find it.
        this.loadListener = loadListener;
        AdColony.requestInterstitial(zoneId, interstitialListener);
    }

    @Override
    public void showAd(IMediationInterstitialShowListener listener) {
        // Stored before the load check, so the open, close and click callbacks have a listener to
        // reach once show is called.
        showListener = listener;
        if (isAdLoaded())
            loadedInterstitialAd.show();
        else
            listener.onFailed(ShowError.AD_NOT_LOADED, "AdColony experienced a show error: no loaded ad");
    }

    private boolean isAdLoaded() {
        // A filled ad that has since expired counts as not loaded, so show fails instead of
        // displaying it.
        return null != loadedInterstitialAd && !loadedInterstitialAd.isExpired();
    }
}
