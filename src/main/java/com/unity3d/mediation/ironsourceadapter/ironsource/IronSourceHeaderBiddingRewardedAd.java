/*
 * Adapts one IronSource demand-only rewarded video, loaded from bid markup, to the mediation
 * rewarded load and show listeners. The constructor registers a rewarded-video listener with the
 * static IronSource API. loadAd and showAd store the caller's listener and then issue the SDK call
 * for the stored instance id. Each SDK event is translated into the matching mediation callback,
 * including the reward event.
 */
package com.unity3d.mediation.ironsourceadapter.ironsource;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;
import com.unity3d.mediation.errors.ShowError;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedLoadListener;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedShowListener;

public class IronSourceHeaderBiddingRewardedAd implements IIronSourceRewardedAd {
    /**
     * Instance id used for both the load and the show call; it never changes after construction.
     */
    private final String instanceId;
    /**
     * Bid markup handed to every load of this object.
     */
    private final String admKey;

    /**
     * Written by loadAd; when null, load success and failure events are silently ignored.
     */
    private IMediationRewardedLoadListener loadListener;
    /**
     * Written by showAd; when null, open, close, click, failure and reward events go nowhere.
     */
    private IMediationRewardedShowListener showListener;

    /**
     * Events are routed by the stored listeners only, never by the instanceId argument each
     * callback receives.
     */
    private final ISDemandOnlyRewardedVideoListener rewardedVideoListener = new ISDemandOnlyRewardedVideoListener() {
        @Override
        public void onRewardedVideoAdLoadSuccess(String instanceId) {
            if (loadListener != null) {
                loadListener.onLoaded();
            }
        }

        @Override
        public void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
            if (loadListener != null) {
                // The load error code comes from parseLoadError, unlike show failures below, which
                // are always reported as AD_NETWORK_ERROR.
                loadListener.onFailed(IronSourceErrorCode.parseLoadError(ironSourceError), IronSourceErrorCode.getErrorMessage(ironSourceError));
            }
        }

        @Override
        public void onRewardedVideoAdOpened(String instanceId) {
            if (showListener != null) {
                // An open event is reported as shown and then as an impression.
                showListener.onShown();
                showListener.onImpression();
            }
        }

        @Override
        public void onRewardedVideoAdClosed(String instanceId) {
            if (showListener != null) {
                showListener.onClosed();
            }
        }

        @Override
        public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError ironSourceError) {
            if (showListener != null) {
                showListener.onFailed(ShowError.AD_NETWORK_ERROR, IronSourceErrorCode.getErrorMessage(ironSourceError));
            }
        }

        @Override
        public void onRewardedVideoAdClicked(String instanceId) {
            if (showListener != null) {
                showListener.onClicked();
            }
        }

        @Override
        public void onRewardedVideoAdRewarded(String instanceId) {
            if (showListener != null) {
                // A new IronSourceReward is built for each reward event, so no reward object is
                // shared between events.
                showListener.onUserRewarded(new IronSourceReward());
            }
        }
    };

    public IronSourceHeaderBiddingRewardedAd(String instanceId, String admKey) {
        this.instanceId = instanceId;
        this.admKey = admKey;
        // Registration happens in the constructor so the listener is in place before loadAd issues
        // its first request.
        IronSource.setISDemandOnlyRewardedVideoListener(rewardedVideoListener);
    }

    @Override
    public void loadAd(final Activity activity, final IMediationRewardedLoadListener loadListener) {
        // Assigned ahead of the SDK call so an early callback already sees the new listener.
        this.loadListener = loadListener;
        IronSource.loadISDemandOnlyRewardedVideoWithAdm(activity, instanceId, admKey);
    }

    @Override
    public void showAd(final IMediationRewardedShowListener showListener) {
        // Assigned before showing so open and reward events reach this listener.
        this.showListener = showListener;
        IronSource.showISDemandOnlyRewardedVideo(instanceId);
    }
}
