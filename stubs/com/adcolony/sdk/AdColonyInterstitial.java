package com.adcolony.sdk;

/**
 * Stand-in for a filled AdColony ad: a show reports opened, the reward for a rewarded request,
 * then closed; a shown ad has expired.
 */
public class AdColonyInterstitial {
    private final AdColonyInterstitialListener listener;
    private final AdColonyAdOptions options;
    private boolean expired;

    AdColonyInterstitial(AdColonyInterstitialListener listener, AdColonyAdOptions options) {
        this.listener = listener;
        this.options = options;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean show() {
        if (expired)
            return false;
        expired = true;
        // Callbacks fire at once here; the real SDK plays the ad first.
        listener.onOpened(this);
        if (options != null && AdColony.rewardListener != null)
            AdColony.rewardListener.onReward(new AdColonyReward(true));
        listener.onClosed(this);
        return true;
    }
}
