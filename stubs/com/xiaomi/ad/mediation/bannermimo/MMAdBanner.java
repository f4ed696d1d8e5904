package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the ad-mediation SDK's banner loader: an empty code id fails, any other delivers
 * one banner.
 */
public class MMAdBanner {
    private final String codeId;

    public MMAdBanner(Context context, String codeId) {
        this.codeId = codeId;
    }

    public void onCreate() {
    }

    /**
     * This stub makes no ad request and answers inside load before it returns: a null or empty
     * code id gives error -300, and any other id gives a list of exactly one banner.
     */
    public void load(MMAdConfig config, BannerAdListener listener) {
        if (codeId == null || codeId.isEmpty())
            listener.onBannerAdLoadError(new MMAdError(-300, "code id is empty"));
        else
            listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config)));
    }

    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> list);

        void onBannerAdLoadError(MMAdError error);
    }
}
