/*
 * Loads and shows one interstitial ad and reports to an AdListener. load initializes the mediation
 * SDK, then on the UI thread builds an MMAdInterstitial and shows the first loaded ad. The
 * five-argument constructor makes the ad part of a rewarded chain: index is its place in the list
 * chosen by rewardType, a shown ad also reports onRewarded, and a load or render failure hands the
 * next entry to RewardedController.chanceAd instead of failing, until the list runs out.
 */
package de.pelnerex.ads;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.interstitialad.MMAdInterstitial;
import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;

import de.pelnerex.tools.AdConfiguration;
import de.pelnerex.tools.Utils;
import de.pelnerex.tools.XiaomiAdManager;

import java.util.List;

public class Interstitial {
    private Activity activity;
    private AdListener listener;
    private String id;
    /**
     * -1 means the ad is not part of a rewarded chain; the three-argument constructor leaves it at
     * -1.
     */
    private int index=-1;
    private MMAdInterstitial mInterstitialAd;
    /**
     * In failed, 0 selects getRewarded and any other value getRewardedintersitial.
     */
    private int rewardType;

    public Interstitial(Activity activity, String id,int index,int rewardType, AdListener listener) {
        this.listener = listener;
        this.id = id;
        this.activity = activity;
        this.index=index;
        this.rewardType=rewardType;
    }
    public Interstitial(Activity activity, String id, AdListener listener) {
        this.listener = listener;
        this.id = id;
        this.activity = activity;
    }
    public void load() {
        XiaomiAdManager.init(activity, Utils.AD.getAppid(), new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mInterstitialAd = new MMAdInterstitial(activity.getApplication(),id);
                        mInterstitialAd.onCreate();
                        MMAdConfig adConfig = new MMAdConfig();
                        adConfig.supportDeeplink = true;
                        adConfig.imageHeight = 1920;
                        adConfig.imageWidth = 1080;
                        adConfig.viewWidth = 450;
                        adConfig.viewHeight = 300;
                        adConfig.setInsertActivity(activity);
                        mInterstitialAd.load(adConfig, new MMAdInterstitial.InsertAdListener() {
                            @Override
                            public void onInsertAdLoaded(List<MMInterstitialAd> list) {
                                // Only the first ad is shown; a null or empty list is a failure
                                // with code 0.
                                if (list != null && list.size() > 0) {
                                    MMInterstitialAd ad = list.get(0);
                                    ad.show(adInsertActionListener);
                                } else {
                                    failed(0, "no ads");
                                }
                            }

                            @Override
                            public void onInsertAdLoadError(MMAdError mmAdError) {
                                Log.e("SLSDK_IN", "error mm:" + mmAdError);
                                failed(mmAdError.errorCode, mmAdError.errorMessage);
                            }
                        });
                    }
                });
            }

            @Override
            public void onFailed(int errorCode) {
                // An init failure goes straight to the listener with -100 and bypasses failed, so
                // a rewarded chain does not move on to its next entry here.
                listener.onAdFailed(-100,"init error");
            }
        });
    }
    private MMInterstitialAd.AdInsertActionListener adInsertActionListener = new MMInterstitialAd.AdInsertActionListener() {
        @Override
        public void onAdShow() {
            listener.onAdShow();
            // For a chain entry the reward is granted when the ad shows, not when it is closed.
            if (index != -1)
                listener.onRewarded();
        }

        @Override
        public void onAdClicked() {
            listener.onAdClicked();
        }

        @Override
        public void onAdDismissed() {
            listener.onAdClose();
        }

        @Override
        public void onAdRenderFail(int code, String s) {
            failed(code, s);
        }
    };
    private void failed(int code, String msg) {
        // A standalone ad reports the failure directly, with no fallback.
        if (index == -1) {
            listener.onAdFailed(code, msg);
            return;
        }
        List<AdConfiguration.AdPos> ads;
        if (rewardType == 0)
            ads = Utils.AD.getRewarded();
        else
            ads = Utils.AD.getRewardedintersitial();
        // With three entries and index 2, nextIndex is 3, which is not below 3, so the error
        // reaches the listener; with index 0, the entry at 1 is tried with the same listener and
        // rewardType.
        int nextIndex = index + 1;
        if (nextIndex >= ads.size()) {
            listener.onAdFailed(code, msg);
        } else {
            AdConfiguration.AdPos pos = ads.get(nextIndex);
            RewardedController.chanceAd(activity, pos, nextIndex, listener, rewardType);
        }
    }
}
