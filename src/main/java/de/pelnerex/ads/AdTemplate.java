/*
 * Loads one template ad into a given container and forwards its events to an AdListener. load
 * first initializes the mediation SDK through XiaomiAdManager; on success createFeed runs on the
 * UI thread, builds the MMAdTemplate and requests an ad. showFeed shows the first ad of the loaded
 * list with the interaction listener, which maps each SDK callback onto the AdListener. Load
 * errors and empty lists are reported through onAdFailed, and destroy releases the shown ad if one
 * exists.
 */
package de.pelnerex.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import de.pelnerex.tools.Utils;
import de.pelnerex.tools.XiaomiAdManager;

import java.util.List;

public class AdTemplate {
    private Activity activity;
    private AdListener listener;
    private ViewGroup container;
    private String id;

    private MMAdTemplate mAdTemplate;
    /**
     * The ad being shown; stays null until showFeed gets a non-empty list, so destroy does nothing
     * before that.
     */
    private MMTemplateAd ad;

    public AdTemplate(Activity activity, String id, ViewGroup container, AdListener listener) {
        this.listener = listener;
        this.activity = activity;
        this.container = container;
        this.id = id;
    }
    private void createFeed(){
        mAdTemplate = new MMAdTemplate(activity.getApplication(),id);
        mAdTemplate.onCreate();
        MMAdConfig adConfig = new MMAdConfig();
        // Requests a portrait full-screen image, 1080 wide by 1920 tall.
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.setTemplateContainer(container);
        mAdTemplate.load(adConfig,new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(final List<MMTemplateAd> list) {
                // Load results are posted to the UI thread before showing or reporting, since
                // showing the ad and the listener touch views.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showFeed(list);
                    }
                });
            }

            @Override
            public void onTemplateAdLoadError(final MMAdError mmAdError) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdFailed(mmAdError.errorCode,mmAdError.errorMessage);
                    }
                });

            }
        });
    }

    private void showFeed(List<MMTemplateAd> list) {
        if (list != null && list.size() > 0) {
            ad = list.get(0);
            ad.showAd(templateAdInteractionListener);
        } else {
            // -100 marks a local failure rather than an SDK error code; load uses the same code
            // when initialization fails.
            listener.onAdFailed(-100, "list is no ad");
        }
    }

    private MMTemplateAd.TemplateAdInteractionListener templateAdInteractionListener = new MMTemplateAd.TemplateAdInteractionListener() {
        @Override
        public void onAdLoaded() {
            listener.onLoaded();
        }

        @Override
        public void onAdRenderFailed() {
            listener.onAdFailed(0,"feed fender failed");
        }

        @Override
        public void onError(MMAdError mmAdError) {
            listener.onAdFailed(mmAdError.errorCode,mmAdError.errorMessage);
        }

        @Override
        public void onAdShow() {
            listener.onAdShow();
        }

        @Override
        public void onAdClicked() {
            listener.onAdClicked();
        }

        @Override
        public void onAdDismissed() {
            listener.onAdClose();
        }
    };


    public void load() {
        XiaomiAdManager.init(activity, Utils.AD.getAppid(), new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        createFeed();
                    }
                });
            }

            @Override
            public void onFailed(int errorCode) {
                // Reported directly on the thread that calls the init listener, without posting to
                // the UI thread as the success path does.
                listener.onAdFailed(-100,"init error");
            }
        });
    }

    public void destroy() {
        // Any Throwable from destroying the ad is printed and swallowed, so callers such as
        // onDestroy and removeWm carry on.
        try {
            if (ad != null)
                ad.destroy();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
}
