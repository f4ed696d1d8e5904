package com.xiaomi.ad.mediation.interstitialad;

import android.app.Activity;
import android.app.Dialog;

import com.xiaomi.ad.mediation.AdPlaceholder;
import com.xiaomi.ad.mediation.MMAdConfig;

/**
 * Stand-in for the ad-mediation SDK's interstitial: shown, a dialog over the insert activity holds
 * a placeholder; a tap reports clicked, closes the dialog and reports dismissed. No activity is a
 * render failure.
 */
public class MMInterstitialAd {
    private final MMAdConfig config;

    MMInterstitialAd(MMAdConfig config) {
        this.config = config;
    }

    public void show(final AdInsertActionListener listener) {
        Activity activity = config.getInsertActivity();
        if (activity == null) {
            listener.onAdRenderFail(-400, "no insert activity");
            return;
        }
        final Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setContentView(new AdPlaceholder(activity, AdPlaceholder.INTERSTITIAL, new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked();
                dialog.dismiss();
                listener.onAdDismissed();
            }
        }));
        dialog.show();
        listener.onAdShow();
    }

    public interface AdInsertActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String msg);
    }
}
