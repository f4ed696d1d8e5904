/*
 * Data object for the ad setup: app credentials plus four lists of ad entries, for the splash,
 * banner, rewarded and rewardedintersitial slots. It has getters only and nothing in it assigns
 * the fields. They keep their defaults, null for strings and lists and 0 for ints, unless filled
 * when the configuration is read.
 */
package de.pelnerex.tools;

import java.util.List;

/**
 * The ad configuration read from the slsdk_ac asset by Utils.initAll.
 */
public class AdConfiguration {
    private String appid;
    private String appkey;
    private List<AdPos> splash;
    private List<AdPos> banner;
    /**
     * RewardedController.showReward takes entry 0 of this list, so it must hold at least one
     * entry.
     */
    private List<AdPos> rewarded;
    /**
     * RewardedController.showRewardInterstitial takes entry 0 of this list, so the same non-empty
     * rule applies.
     */
    private List<AdPos> rewardedintersitial;

    public String getAppid() {
        return appid;
    }

    public String getAppkey() {
        return appkey;
    }

    public List<AdPos> getSplash() {
        return splash;
    }

    public List<AdPos> getBanner() {
        return banner;
    }

    public List<AdPos> getRewarded() {
        return rewarded;
    }

    public List<AdPos> getRewardedintersitial() {
        return rewardedintersitial;
    }

    /**
     * One ad entry: type 0 is an interstitial, any other type a template ad; gravity Gravity.TOP
     * puts a banner at the top, any other value at the bottom.
     */
    public static class AdPos {
        /**
         * Passed unchanged by RewardedController.chanceAd to the Interstitial or
         * RewardedAdTemplate it creates.
         */
        private String codeid;
        /**
         * An absent value reads as 0, which chanceAd treats as an interstitial.
         */
        private int type;
        private int gravity;

        public String getCodeid() {
            return codeid;
        }

        public int getType() {
            return type;
        }

        public int getGravity() {
            return gravity;
        }
    }
}
