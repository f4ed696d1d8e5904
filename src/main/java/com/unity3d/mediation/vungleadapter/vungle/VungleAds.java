/*
 * Thin pass-through to the static Vungle SDK. The initialization state comes straight from
 * Vungle.isInitialized. initialize hands the app id to Vungle.init and turns its callback into the
 * host's initialization listener. The factories create ad objects bound to one placement id.
 */
package com.unity3d.mediation.vungleadapter.vungle;

import android.content.Context;

import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;
import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleException;

public class VungleAds implements IVungleAds {

    @Override
    public boolean isSdkInitialized() {
        return Vungle.isInitialized();
    }

    @Override
    public void initialize(Context context, InitializationRequestData request, final IMediationInitializationListener listener) {
        // The call returns before the outcome is known, and the result reaches the listener only
        // through this callback.
        Vungle.init(request.getAppId(), context, new InitCallback() {
            @Override
            public void onSuccess() {
                listener.onInitialized();
            }

            @Override
            public void onError(VungleException exception) {
                // Every SDK initialization error becomes AD_NETWORK_ERROR, and the exception's
                // message becomes the failure text.
                listener.onFailed(AdapterInitializationError.AD_NETWORK_ERROR, exception.getMessage());
            }
        });
    }

    @Override
    public IVungleInterstitialAd createInterstitial(String placementId) {
        return new VungleInterstitialAd(placementId);
    }

    @Override
    public IVungleRewardedAd createRewarded(String placementId) {
        return new VungleRewardedAd(placementId);
    }
}
