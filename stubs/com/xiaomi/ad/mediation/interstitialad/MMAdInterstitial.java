package com.xiaomi.ad.mediation.interstitialad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the ad-mediation SDK's interstitial loader: an empty code id fails, any other
 * delivers one ad.
 */
public class MMAdInterstitial {
    private final String codeId;

    public MMAdInterstitial(Context context, String codeId) {
        this.codeId = codeId;
    }

    public void onCreate() {
    }

    /**
     * This stub makes no ad request and answers inside load before it returns: a null or empty
     * code id gives error -300, and any other id gives a list of exactly one interstitial.
     */
    public void load(MMAdConfig config, InsertAdListener listener) {
        if (codeId == null || codeId.isEmpty())
            listener.onInsertAdLoadError(new MMAdError(-300, "code id is empty"));
        else
            listener.onInsertAdLoaded(Collections.singletonList(new MMInterstitialAd(config)));
    }

    public interface InsertAdListener {
        void onInsertAdLoaded(List<MMInterstitialAd> list);

        void onInsertAdLoadError(MMAdError error);
    }
}
