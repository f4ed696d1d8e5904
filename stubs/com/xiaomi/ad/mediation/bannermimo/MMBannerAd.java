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

    MMBannerAd(MMAdConfig config) {
        this.config = config;
    }

    public void show(final AdBannerActionListener listener) {
        ViewGroup container = config.getBannerContainer();
        if (container == null) {
            listener.onAdRenderFail(-400, "no banner container");
            return;
        }
        final AdPlaceholder[] view = new AdPlaceholder[1];
        view[0] = new AdPlaceholder(container.getContext(), AdPlaceholder.BANNER, new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked();
                view[0].remove();
                listener.onAdDismissed();
            }
        });
        container.addView(view[0], ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listener.onAdShow();
    }

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String msg);
    }
}
