/*
 * Sends reward ad requests to RewardedController on the UI thread of the shared ACTIVITY after
 * checking that Utils.AD lists entries of that kind, and wraps one-time Xiaomi mediation SDK
 * startup. ACTIVITY must be set and Utils.AD filled before either show method runs.
 */
package de.pelnerex.tools;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import de.pelnerex.ads.RewardListener;
import de.pelnerex.ads.RewardedController;

public class XiaomiAdManager {
	public static boolean inited = false;
	public static Activity ACTIVITY;

	public static void showRewardedAd(final RewardListener rewardListener) {
		// A missing or empty list reports failure at once, on the caller's thread.
		if (Utils.AD.getRewarded() == null || Utils.AD.getRewarded().size() <= 0) {
			rewardListener.onFailed();
			return;
		}
		ACTIVITY.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				RewardedController.showReward(ACTIVITY, rewardListener);
			}
		});

	}

	/**
	 * Unlike showRewardedAd, an empty configuration just returns with no callback.
	 */
	public static void showRewardedIntersitial() {
		if (Utils.AD.getRewardedintersitial() == null || Utils.AD.getRewardedintersitial().size() <= 0) {
			return;
		}
		ACTIVITY.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				RewardedController.showRewardInterstitial(ACTIVITY);
			}
		});
	}

	public static void init(Context context, String appid, final IMediationConfigInitListener listener) {
		// inited is set only in the success callback, so a second call made before the first
		// finishes starts the SDK again.
		if (inited) {
			listener.onSuccess();
			return;
		}
		Log.e("SL_XMSDK", "APPID:" + appid);

		// Debug logging is on and the staging environment is off.
		MiMoNewSdk.init(context.getApplicationContext(), appid, Utils.getAppName(context.getApplicationContext()),
				new MIMOAdSdkConfig.Builder().setDebug(true).setStaging(false).build(),
				new IMediationConfigInitListener() {
					@Override
					public void onSuccess() {
						// 成功回调
						inited = true;
						Log.e("SL_XMSDK", "init success");
						listener.onSuccess();
					}

					@Override
					public void onFailed(int errorCode) {
						Log.e("SL_XMSDK", "init onFailed:" + errorCode);
						// 失败回调
						listener.onFailed(errorCode);
					}
				});
	}
}
