package com.xiaomi.ad.mediation.bannermimo;

import android.view.ViewGroup;

import com.xiaomi.ad.mediation.AdPlaceholder;
import com.xiaomi.ad.mediation.MMAdConfig;

/**
 * Stand-in for the ad-mediation SDK's banner: shown, it fills the configured container with a
 * placeholder; a tap reports clicked, then dismissed. No container is a render failure.
 */
public class MMBannerAd {
    private final MMAdConfig config;
    private AdPlaceholder view;

    MMBannerAd(MMAdConfig config) {
        this.config = config;
    }

    public void show(final AdBannerActionListener listener) {
        ViewGroup container = config.getBannerContainer();
        if (container == null) {
            listener.onAdRenderFail(-400, "no banner container");
            return;
        }
        view = new AdPlaceholder(container.getContext(), AdPlaceholder.BANNER, new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked();
                view.remove();
                listener.onAdDismissed();
            }
        });
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listener.onAdShow();
    }

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String msg);
    }
}
