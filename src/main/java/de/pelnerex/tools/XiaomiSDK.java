/*
 * Starts the Xiaomi game center SDK with the app id and key from Utils.AD, so it can run only
 * after Utils.initAll has parsed the configuration. Login repeats until it succeeds: any result
 * code other than 0 shows a dialog that cannot be cancelled, and its only button calls Login
 * again.
 */
package de.pelnerex.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

public class XiaomiSDK {
	public static void Init(Application application) {
		MiAppInfo appInfo = new MiAppInfo();
		appInfo.setAppId(Utils.AD.getAppid());
		appInfo.setAppKey(Utils.AD.getAppkey());
		MiCommplatform.Init(application, appInfo, new OnInitProcessListener() {
			@Override
			public void finishInitProcess(List<String> errorPackageNames, int result) {
				Log.e("SLSDK_MI", "finishInitProcess");
			}

			@Override
			public void onMiSplashEnd() {
				Log.e("SLSDK_MI", "onMiSplashEnd");
			}
		});
	}

	public static void Login(final Activity activity) {
		// The user's agreement is reported before each login attempt, including the repeats from
		// the dialog.
		MiCommplatform.getInstance().onUserAgreed(activity);
		MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
			@Override
			public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
				// Only code 0 logs without showing a dialog; -12, -18006, -102 and every unlisted
				// code all call exit.
				switch (code) {
					case 0:
						Log.e("SLSDK_MI", "login success");
						break;
					case -12:
						Log.e("SLSDK_MI", "login canceled");
						exit(activity);
						break;
					case -18006:
						exit(activity);
						break;
					case -102:
						Log.e("SLSDK_MI", "login error");
						exit(activity);
						break;
					default:
						Log.e("SLSDK_MI", "login error other");
						exit(activity);
						break;
				}
			}
		});
	}

	/**
	 * Does not close the app; it shows the login prompt on the UI thread, whatever thread the
	 * login callback runs on.
	 */
	private static void exit(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				// Not cancelable, so the back key and outside taps can't dismiss it; the login
				// button is the only way out.
				builder.setCancelable(false);
				builder.setMessage("进入游戏前，请先进行账号登录！");
				builder.setTitle("温馨提示");
				builder.setPositiveButton("登录", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int i) {
						dialog.dismiss();
						Login(activity);
					}
				});
				builder.create().show();
			}
		});
	}
}
