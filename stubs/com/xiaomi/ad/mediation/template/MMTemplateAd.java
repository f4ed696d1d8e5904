package com.xiaomi.ad.mediation.template;

import android.view.ViewGroup;

import com.xiaomi.ad.mediation.AdPlaceholder;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

/**
 * Stand-in for the ad-mediation SDK's template ad: shown, it fills the configured container with a
 * placeholder; a tap reports clicked, then dismissed. No container is a render failure.
 */
public class MMTemplateAd {
    private final MMAdConfig config;
    private AdPlaceholder view;

    MMTemplateAd(MMAdConfig config) {
        this.config = config;
    }

    public void showAd(final TemplateAdInteractionListener listener) {
        ViewGroup container = config.getTemplateContainer();
        if (container == null) {
            listener.onAdRenderFailed();
            return;
        }
        view = new AdPlaceholder(container.getContext(), AdPlaceholder.TEMPLATE, new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked();
                destroy();
                listener.onAdDismissed();
            }
        });
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listener.onAdLoaded();
        listener.onAdShow();
    }

    public void destroy() {
        if (view != null)
            view.remove();
    }

    public interface TemplateAdInteractionListener {
        void onAdLoaded();

        void onAdRenderFailed();

        void onError(MMAdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }
}
