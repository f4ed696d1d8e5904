/*
 * Wraps one AdColony rewarded request, which AdColony delivers as an AdColonyInterstitial shown
 * with ad options. loadAd stores the load listener and registers a reward listener through a
 * static SDK call. It builds options from the two dialog flags and requests an ad for the zone.
 * The shared interstitial listener stores the filled ad and maps fill, open, close and click
 * events onto the stored mediation listeners. showAd displays the ad if it is present and
 * unexpired. A successful reward later reaches the show listener as an AdColonyRewardResult.
 */
package com.unity3d.mediation.adcolonyadapter.adcolony;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.errors.ShowError;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedLoadListener;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedShowListener;

public class AdColonyRewardedAd implements IAdColonyRewardedAd {

    /**
     * Holds the last filled ad; it stays set after showing, and isAdLoaded filters out expired
     * ones.
     */
    private AdColonyInterstitial rewardedAd;
    private IMediationRewardedShowListener showListener;
    private IMediationRewardedLoadListener loadListener;

    /**
     * Reused for every request from this wrapper; each callback uses whichever load or show
     * listener is stored when it fires.
     */
    private final AdColonyInterstitialListener interstitialListener = new AdColonyInterstitialListener() {
        @Override
        public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
            rewardedAd = adColonyInterstitial;

            if (null != loadListener) {
                loadListener.onLoaded();
            }
        }

        @Override
        public void onRequestNotFilled(AdColonyZone zone) {
            if (null != loadListener) {
                loadListener.onFailed(AdapterLoadError.NO_FILL, "AdColony experienced a load error : Request not filled for zone " + zone.getZoneID());
            }
        }

        @Override
        public void onOpened(AdColonyInterstitial ad) {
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
    public void loadAd(RewardedAdRequestData requestData, IMediationRewardedLoadListener loadListener) {
        this.loadListener = loadListener;
        // The reward listener is registered through a static AdColony call on each load, not per
        // request, and it forwards to this wrapper instance through handleRewarded.
        AdColony.setRewardListener(new AdColonyRewardListener() {
            @Override
            public void onReward(AdColonyReward reward) {
                handleRewarded(AdColonyRewardedAd.this, reward);
            }
        });
        // The confirmation and result dialog flags parsed by the adapter become AdColony ad
        // options; both are false unless configured as "true".
        AdColonyAdOptions options = new AdColonyAdOptions()
                .enableConfirmationDialog(requestData.isConfirmationDialogEnabled())
                .enableResultsDialog(requestData.isResultDialogEnabled());
        // The options are passed with the request so that the dialog settings apply to the ad that
        // fills.
        AdColony.requestInterstitial(requestData.getZoneId(), interstitialListener, options);
    }

    @Override
    public void showAd(IMediationRewardedShowListener showListener) {
        // Stored before the load check, so both the display callbacks and any later reward have a
        // show listener to reach.
        this.showListener = showListener;
        if (isAdLoaded())
            rewardedAd.show();
        else
            showListener.onFailed(ShowError.AD_NOT_LOADED, "AdColony experienced a show error: no loaded ad");
    }

    /**
     * Forwards only successful rewards; an unsuccessful one produces no callback. It uses the show
     * listener stored by showAd.
     */
    private void onRewarded(AdColonyReward reward) {
        if (reward.success()) {
            showListener.onUserRewarded(new AdColonyRewardResult(reward));
        }
    }

    /**
     * Static bridge used by the anonymous reward listener, with the outer instance passed in
     * explicitly.
     */
    private static void handleRewarded(AdColonyRewardedAd ad, AdColonyReward reward) {
        ad.onRewarded(reward);
    }

    private boolean isAdLoaded() {
        // The ad is showable only if a request filled and AdColony does not report it as expired.
        return null != rewardedAd && !rewardedAd.isExpired();
    }
}
