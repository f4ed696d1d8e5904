/*
 * Creates AdColony interstitial and rewarded ad objects and configures the SDK through
 * AdColony.configure until one attempt succeeds. Each attempt's result goes to the caller's
 * initialization listener. A zone id is judged only by being null or empty.
 */
package com.unity3d.mediation.adcolonyadapter.adcolony;

import android.content.Context;

import com.adcolony.sdk.AdColony;
import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;

/**
 * Configures the AdColony SDK once, with the first request's app id and zone; zones of later
 * requests are not configured.
 */
public class AdColonyAds implements IAdColonyAds {
    /**
     * Only a successful configure sets this, and nothing clears it. After the first success, later
     * calls skip configuration and report success at once.
     */
    private boolean initialized;

    @Override
    public IAdColonyInterstitialAd createInterstitial() {
        return new AdColonyInterstitialAd();
    }

    @Override
    public IAdColonyRewardedAd createRewarded() {
        return new AdColonyRewardedAd();
    }

    @Override
    public void ensureInitialization(Context context, RequestData requestData, IMediationInitializationListener listener) {
        // A failed attempt leaves the flag false, so the next call retries with that request's own
        // app id and zone.
        if (!initialized)
            initialized = AdColony.configure(context, requestData.getAppId(), requestData.getZoneId());
        if (initialized)
            listener.onInitialized();
        else
            listener.onFailed(AdapterInitializationError.AD_NETWORK_ERROR, "AdColony could not be configured for app " + requestData.getAppId());
    }

    @Override
    public boolean isInvalidZoneId(String zoneId) {
        // A zone of only spaces passes this check.
        return zoneId == null || zoneId.isEmpty();
    }
}
