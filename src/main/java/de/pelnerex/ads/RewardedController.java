/*
 * Starts rewarded ad flows from configured ad entries. chanceAd chooses the ad class from the
 * entry's type and passes on the code id, the index and the reward type. Both public entry points
 * start at entry 0 of their list with index 0. showReward turns the ad listener's reward and
 * failure callbacks into the caller's RewardListener, while showRewardInterstitial passes an
 * AdListener.EmptyListener.
 */
package de.pelnerex.ads;

import android.app.Activity;

import de.pelnerex.tools.AdConfiguration;
import de.pelnerex.tools.Utils;

/**
 * Runs the rewarded chains: each entry is tried through chanceAd, and a failed entry hands on to
 * the next one itself (Interstitial.failed, RewardedAdTemplate.failed).
 */
public class RewardedController {

    /**
     * Type 0 loads an interstitial; any other type shows a template ad in an overlay.
     */
    public static void chanceAd(Activity activity, AdConfiguration.AdPos pos, int index, AdListener listener, int rewardType) {
        if (pos.getType() == 0) {
            // Interstitials are started with load and template ads with show, so the two classes
            // are entered differently.
            new Interstitial(activity, pos.getCodeid(), index, rewardType, listener).load();
        } else {
            new RewardedAdTemplate(activity, pos.getCodeid(), index, rewardType, listener).show();
        }
    }

    public static void showReward(Activity activity, final RewardListener rewardListener) {
        // Utils.AD is read at call time, so the configuration must already be loaded and the
        // rewarded list non-empty, or get(0) throws.
        chanceAd(activity, Utils.AD.getRewarded().get(0), 0, new AdListener.AbstractAdListener() {
            @Override
            public void onRewarded() {
                rewardListener.onComplete();
            }

            @Override
            public void onAdFailed(int code, String message) {
                rewardListener.onFailed();
            }
        }, 0);
    }

    public static void showRewardInterstitial(Activity activity) {
        // Reward type is 1 here and 0 in showReward. chanceAd only forwards it to the ad object it
        // creates.
        chanceAd(activity, Utils.AD.getRewardedintersitial().get(0), 0, new AdListener.EmptyListener(), 1);
    }
}
