/*
 * Shows a chain of splash ads before launching the game activity, and installs an application-wide
 * lifecycle hook for the game activity. onCreate first copies an OBB file on a background thread
 * when Utils reports one, then runs work on the UI thread. work registers the hook, loads the
 * splash list and calls runAd, which tries the entry at index now: type 0 loads an Interstitial,
 * any other type loads an AdTemplate into the layout's frame. A failure advances to the next
 * entry, a shown ad schedules the game start 5000 ms later, and closing the ad or pressing the
 * close button starts the game at once.
 */
package de.pelnerex;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.pelnerex.ads.AdListener;
import de.pelnerex.ads.AdTemplate;
import de.pelnerex.ads.Banner;
import de.pelnerex.ads.Interstitial;
import de.pelnerex.tools.AdConfiguration;
import de.pelnerex.tools.Utils;
import de.pelnerex.tools.XiaomiAdManager;
import de.pelnerex.tools.XiaomiSDK;

import java.util.List;

public class AdSplashActivity extends Activity implements AdListener {

    /**
     * Splash ad positions from the configuration, tried in order; set in work and read by runAd.
     */
    private List<AdConfiguration.AdPos> ads;
    /**
     * Index into ads of the entry being tried; starts at 0 and only errorProcess advances it.
     */
    private int now;
    private boolean mClicked;
    /**
     * Only template ads are kept here, so that onDestroy can destroy them; interstitials are not
     * stored.
     */
    private AdTemplate adTemplate;
    /**
     * The game activity hook; a splash created again replaces the one registered before.
     */
    private static Application.ActivityLifecycleCallbacks gameHook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("DLSDK_SPLASH", "ak");
        // With no OBB name, or one made only of whitespace, nothing is copied and work runs right
        // away on the UI thread.
        String obbName = Utils.getObbName(this);
        if (obbName == null || obbName.trim().equals(""))
            work();
        else {
            // The copy runs off the UI thread; work is posted back with runOnUiThread because it
            // sets views and creates a Handler bound to the calling thread's looper.
            new Thread() {
                @Override
                public void run() {
                    Utils.copyObb(AdSplashActivity.this, obbName);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            work();
                        }
                    });
                }
            }.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adTemplate != null)
            adTemplate.destroy();
    }

    /**
     * Empty on purpose: the back key is ignored, so the splash is left only through the ad
     * callbacks or the close button.
     */
    @Override
    public void onBackPressed() {
    }

    private void work() {
        Log.e("DLSDK_SPLASH", "work");
        // new Handler() binds to the current looper; work only runs on the UI thread, so this
        // shared handler posts to the main thread, which Banner and successProcess rely on.
        Utils.mainHandler = new Handler();
        // Removes the hook registered by an earlier splash so the game activity is not handled
        // twice.
        if (gameHook != null)
            getApplication().unregisterActivityLifecycleCallbacks(gameHook);
        gameHook = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                String name = activity.getLocalClassName();
                String gameName = Utils.getGameActivityName(activity);
                // Only the activity whose local class name equals the configured game activity
                // name is handled; every other activity passes through untouched.
                if (name.equals(gameName)) {
                    Utils.computeScale(activity);
                    XiaomiAdManager.ACTIVITY = activity;
                    XiaomiSDK.Login(activity);
                    List<AdConfiguration.AdPos> ps = Utils.AD.getBanner();
                    // Only the first banner position is used; an empty list means no banner.
                    if (ps.size() > 0) {
                        Log.e("SLSDK_AD", "have banner");
                        AdConfiguration.AdPos p = ps.get(0);
                        // The banner goes to the top only when the gravity is Gravity.TOP; any
                        // other value puts it at the bottom.
                        Banner banner = new Banner(activity, Utils.mainHandler, p.getCodeid(), p.getGravity() == Gravity.TOP);
                        banner.show();
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        };
        // The hook is registered before the splash list is checked, so the game activity is
        // handled even when there are no splash ads.
        getApplication().registerActivityLifecycleCallbacks(gameHook);
        ads = Utils.AD.getSplash();
        // With no splash entries the game starts immediately and no layout is inflated.
        if (ads == null || ads.size() == 0) {
            Utils.startGameActivity(this);
            return;
        }
        View v = LayoutInflater.from(this).inflate(Utils.getLayout(this, "slsdk_adsplash"), null);
        setContentView(v);
        Utils.scaleView(v);
        runAd();
    }

    private void runAd() {
        // Once every entry has failed, now equals ads.size() and the game starts; with two entries
        // that both fail, now goes 0, 1, 2 and then the game starts.
        if (now >= ads.size()) {
            Utils.startGameActivity(this);
            return;
        }
        AdConfiguration.AdPos ap = ads.get(now);
        String id = ap.getCodeid();
        // The close button is made visible before the ad loads, so the user can skip to the game
        // while an ad is still loading.
        final View close = findViewById(Utils.getId(this, "slsdk_splash_close"));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.startGameActivity(AdSplashActivity.this);
            }
        });
        close.setVisibility(View.VISIBLE);
        if (ap.getType() == 0) {//插屏
            Interstitial in = new Interstitial(this, id, this);
            in.load();
        } else {
            ViewGroup framelayout = findViewById(Utils.getId(this, "slsdk_framelayout"));
            adTemplate = new AdTemplate(this, id, framelayout, this);
            adTemplate.load();
        }
    }

    /**
     * Moves on to the next configured ad; runAd reuses the same layout and close button.
     */
    private void errorProcess() {
        now++;
        runAd();
    }

    /**
     * Once an ad shows, the game starts 5000 ms later even if the ad is never closed; if it has
     * started already, the delayed start does nothing.
     */
    private void successProcess() {
        Utils.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Utils.startGameActivity(AdSplashActivity.this);
            }
        }, 5000L);
    }

    @Override
    public void onLoaded() {

    }

    @Override
    public void onAdShow() {
        successProcess();
    }

    @Override
    public void onAdFailed(int code, String message) {
        errorProcess();
    }

    @Override
    public void onRewarded() {

    }

    /**
     * Closing the ad starts the game at once.
     */
    @Override
    public void onAdClose() {
        Utils.startGameActivity(this);
    }

    @Override
    public void onAdClicked() {
        mClicked = true;
    }
}
