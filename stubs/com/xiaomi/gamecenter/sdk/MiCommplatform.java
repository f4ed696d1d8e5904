package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.Application;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.ArrayList;

/**
 * Stand-in for the game-center SDK (not served): login succeeds once Init had a non-empty app id
 * and key and the user agreed; otherwise it answers the login error code -102.
 */
public class MiCommplatform {
    private static MiCommplatform instance;
    private final MiAppInfo appInfo;
    private boolean agreed;

    private MiCommplatform(MiAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    private boolean hasCredentials() {
        return appInfo != null && appInfo.getAppId() != null && !appInfo.getAppId().isEmpty()
                && appInfo.getAppKey() != null && !appInfo.getAppKey().isEmpty();
    }

    public static void Init(Application application, MiAppInfo appInfo, OnInitProcessListener listener) {
        instance = new MiCommplatform(appInfo);
        listener.finishInitProcess(new ArrayList<String>(), instance.hasCredentials() ? 0 : -1);
        listener.onMiSplashEnd();
    }

    public static MiCommplatform getInstance() {
        if (instance == null)
            instance = new MiCommplatform(null);
        return instance;
    }

    public void onUserAgreed(Activity activity) {
        agreed = true;
    }

    /**
     * This stub shows no login screen and checks no account; it answers at once. It gives code 0,
     * with an account built from the app id and the activity's package name, only after
     * onUserAgreed and an Init with a non-empty app id and key. In every other case it gives -102
     * and no account.
     */
    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        if (agreed && hasCredentials())
            listener.finishLoginProcess(0, new MiAccountInfo(appInfo.getAppId() + ":" + activity.getPackageName()));
        else
            listener.finishLoginProcess(-102, null);
    }
}
