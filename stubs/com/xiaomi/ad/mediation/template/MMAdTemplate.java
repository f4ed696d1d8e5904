package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the ad-mediation SDK's template ad loader: an empty code id fails, any other
 * delivers one ad.
 */
public class MMAdTemplate {
    private final String codeId;

    public MMAdTemplate(Context context, String codeId) {
        this.codeId = codeId;
    }

    public void onCreate() {
    }

    /**
     * This stub makes no ad request and answers inside load before it returns: a null or empty
     * code id gives error -300, and any other id gives a list of exactly one template ad.
     */
    public void load(MMAdConfig config, TemplateAdListener listener) {
        if (codeId == null || codeId.isEmpty())
            listener.onTemplateAdLoadError(new MMAdError(-300, "code id is empty"));
        else
            listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(config)));
    }

    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> list);

        void onTemplateAdLoadError(MMAdError error);
    }
}
