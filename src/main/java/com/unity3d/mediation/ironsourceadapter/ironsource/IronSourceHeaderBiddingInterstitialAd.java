/*
 * Adapts one IronSource demand-only interstitial, loaded from bid markup, to the mediation load
 * and show listener interfaces. The constructor registers an SDK listener with the static
 * IronSource API. loadAd and showAd each store the caller's listener and then call that API with
 * the stored instance id. SDK callbacks are forwarded to whichever load or show listener was
 * stored last.
 */
package com.unity3d.mediation.ironsourceadapter.ironsource;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.unity3d.mediation.errors.ShowError;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialLoadListener;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialShowListener;

public class IronSourceHeaderBiddingInterstitialAd implements IIronSourceInterstitialAd {

    /**
     * Identifies the IronSource instance for every load and show call and is fixed at
     * construction.
     */
    private final String instanceId;
    /**
     * Ad markup passed unchanged to the load call, so each load of this object targets the same
     * bid.
     */
    private final String admKey;

    /**
     * Set by loadAd and read by the load callbacks; while it is null, ready and load-failed events
     * are dropped.
     */
    private IMediationInterstitialLoadListener loadListener;
    /**
     * Set by showAd; open, close, click and show-failure events before the first showAd are
     * dropped.
     */
    private IMediationInterstitialShowListener showListener;

    /**
     * No callback compares its instanceId argument with the field, so every event delivered to
     * this listener is forwarded to the stored listeners.
     */
    private final ISDemandOnlyInterstitialListener interstitialListener = new ISDemandOnlyInterstitialListener() {
        @Override
        public void onInterstitialAdReady(String instanceId) {
            if (loadListener != null) {
                loadListener.onLoaded();
            }
        }

        @Override
        public void onInterstitialAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
            if (loadListener != null) {
                // Load failures are classified through parseLoadError, while show failures below
                // always report AD_NETWORK_ERROR with only the message taken from the SDK error.
                loadListener.onFailed(IronSourceErrorCode.parseLoadError(ironSourceError), IronSourceErrorCode.getErrorMessage(ironSourceError));
            }
        }

        @Override
        public void onInterstitialAdOpened(String instanceId) {
            if (showListener != null) {
                // One open event yields both the shown and the impression signal, in that order.
                showListener.onShown();
                showListener.onImpression();
            }
        }

        @Override
        public void onInterstitialAdClosed(String instanceId) {
            if (showListener != null) {
                showListener.onClosed();
            }
        }

        @Override
        public void onInterstitialAdShowFailed(String instanceId, IronSourceError ironSourceError) {
            if (showListener != null) {
                showListener.onFailed(ShowError.AD_NETWORK_ERROR, IronSourceErrorCode.getErrorMessage(ironSourceError));
            }
        }

        @Override
        public void onInterstitialAdClicked(String instanceId) {
            if (showListener != null) {
                showListener.onClicked();
            }
        }
    };

    public IronSourceHeaderBiddingInterstitialAd(String instanceId, String admKey) {
        this.instanceId = instanceId;
        this.admKey = admKey;
        // Registered here, before any loadAd call, so the result of the first load has a receiver.
        IronSource.setISDemandOnlyInterstitialListener(interstitialListener);
    }

    @Override
    public void loadAd(final Activity activity, final IMediationInterstitialLoadListener loadListener) {
        // Stored before the SDK call so a callback that arrives during or right after the call
        // already finds the listener.
        this.loadListener = loadListener;
        IronSource.loadISDemandOnlyInterstitialWithAdm(activity, instanceId, admKey);
    }

    @Override
    public void showAd(final IMediationInterstitialShowListener showListener) {
        this.showListener = showListener;
        IronSource.showISDemandOnlyInterstitial(instanceId);
    }
}
