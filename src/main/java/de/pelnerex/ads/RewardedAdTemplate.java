/*
 * Shows a template ad as a rewarded ad in a centered overlay window. show inflates the overlay,
 * adds it through the WindowManager and loads an AdTemplate into its container with a listener
 * that forwards to adListener; a shown ad also reports onRewarded. Closing the ad or pressing the
 * close button removes the overlay. On failure the overlay is removed and, for a chain entry whose
 * index is not -1, the next entry of the list picked by rewardType is tried through
 * RewardedController.chanceAd; with no next entry, or with index -1, the failure goes to
 * adListener.
 */
package de.pelnerex.ads;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import de.pelnerex.tools.AdConfiguration;
import de.pelnerex.tools.Utils;

import java.util.List;

public class RewardedAdTemplate {
    private View mRootView;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mParams;
    private Activity mActivity;
    private String id;
    /**
     * Place in the rewarded list; -1 means a standalone ad with no fallback.
     */
    private int index;
    private int rewardType;
    private AdTemplate mAdTemplate;
    private AdListener adListener;

    public RewardedAdTemplate(Activity mActivity, String id, int index, int rewardType, AdListener adListener) {
        this.mActivity = mActivity;
        this.id = id;
        this.index = index;
        this.rewardType = rewardType;
        this.adListener = adListener;
        mWindowManager = mActivity.getWindowManager();
    }

    /**
     * Destroys the ad and then removes the overlay right away; any Throwable from either step is
     * printed and ignored.
     */
    private void removeWm() {
        try {
            mAdTemplate.destroy();
            mWindowManager.removeViewImmediate(mRootView);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    public void show() {
        mRootView = LayoutInflater.from(mActivity).inflate(Utils.getLayout(mActivity, "slsdk_rw_feed"), null);
        ViewGroup container = mRootView.findViewById(Utils.getId(mActivity, "slsdk_rw_feedcontainer"));
        mRootView.findViewById(Utils.getId(mActivity, "slsdk_rw_feedclose")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeWm();
            }
        });
        mParams = new WindowManager.LayoutParams();
        mParams.gravity = Gravity.CENTER;
        mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // Not focusable, so keys go to the window below; touches on the overlay reach the close
        // button and the ad.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.format = PixelFormat.RGBA_8888;
        // The overlay is added before the ad loads, so its empty container shows while the ad is
        // loading.
        mWindowManager.addView(mRootView, mParams);
        mAdTemplate = new AdTemplate(mActivity, id, container, new AdListener() {
            @Override
            public void onLoaded() {
                adListener.onLoaded();
            }

            @Override
            public void onAdShow() {
                adListener.onAdShow();
                // The reward is granted as soon as the ad shows, not when it is closed.
                adListener.onRewarded();
            }

            @Override
            public void onAdFailed(int code, String message) {
                // The overlay is removed before the chain moves on.
                removeWm();
                failed(code, message);
            }

            @Override
            public void onRewarded() {
                adListener.onRewarded();
            }

            @Override
            public void onAdClose() {
                // The overlay is removed before the caller hears of the close.
                removeWm();
                adListener.onAdClose();
            }

            @Override
            public void onAdClicked() {
                adListener.onAdClicked();
            }
        });
        mAdTemplate.load();

    }

    private void failed(int code, String msg) {
        if (index == -1) {
            adListener.onAdFailed(code, msg);
            return;
        }
        List<AdConfiguration.AdPos> ads;
        if (rewardType == 0)
            ads = Utils.AD.getRewarded();
        else
            ads = Utils.AD.getRewardedintersitial();
        // With two entries and index 1, nextIndex is 2, which is not below 2, so the error goes to
        // adListener; with index 0, the entry at 1 is handed to RewardedController.chanceAd with
        // the same listener and rewardType.
        int nextIndex = index + 1;
        if (nextIndex >= ads.size()) {
            adListener.onAdFailed(code, msg);
        } else {
            AdConfiguration.AdPos pos = ads.get(nextIndex);
            RewardedController.chanceAd(mActivity, pos, nextIndex, adListener, rewardType);
        }
    }
}
