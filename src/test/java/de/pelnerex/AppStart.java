/*
 * Runs one whole start of the app in a Robolectric sandbox and keeps what it shows. start() walks
 * the stages in order, follow() hands over from an activity to the one it launched, and shots()
 * renders every visible window of the moment to a file. All stages share the one main looper. Its
 * clock moves only when the test idles it, so the 5 s and 45 s waits are looper time, not real
 * time. The static Utils.mainHandler is the only signal the test waits on.
 */
package de.pelnerex;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.WindowManagerGlobal;

import de.pelnerex.ads.RewardListener;
import de.pelnerex.tools.Utils;
import de.pelnerex.tools.XiaomiAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

/**
 * The app's start with Robolectric as the host: DeApp and the launcher come from the manifest, the
 * user grants what is asked, each started activity is followed, time passes, the game asks for
 * ads, and each screen and overlay window is written as a PNG under target/screens.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Routes the app's android.util.Log output to the console, so it lands between the stage
        // lines this test prints.
        ShadowLog.stream = System.out;
        // Utils.AD is read before any activity exists, so the config must already be loaded once
        // the application is up; a null AD would throw here.
        System.out.println("DeApp read the config: appid " + Utils.AD.getAppid());
        // The device's shared storage, where the OBB dir lives.
        ShadowEnvironment.addExternalDir("sdcard");
        // Installation grants the normal permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        // setup() takes the launch screen through create, start, resume and visible, which is
        // where it asks for its permissions.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        Activity launch = controller.get();
        // Only INTERNET is granted above, so a request is expected; if all its permissions were
        // already held (see AppTest) this would be null and the next line would throw.
        ShadowActivity.PermissionsRequest ask = shadowOf(launch).getLastRequestedPermission();
        System.out.println("launch screen asks for " + Arrays.toString(ask.requestedPermissions) + "; the user grants them");
        // Granting in the shadow first means the app's own permission checks pass too, not just
        // the result array handed over below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ask.requestedPermissions);
        // A fresh int array is all zeros, and PERMISSION_GRANTED is 0, so every requested
        // permission reads as granted.
        launch.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[ask.requestedPermissions.length]);
        controller = follow(controller);
        Activity splash = controller.get();
        // With an OBB to copy, Utils.mainHandler is set later rather than during setup, so this
        // polls: up to 500 rounds of 10 ms real sleep, each draining the main looper, about 5 s at
        // most, after which the test goes on either way.
        for (int i = 0; i < 500 && Utils.mainHandler == null; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        // Reports whether the copy landed in the splash activity's OBB dir under the asset's own
        // name.
        System.out.println("OBB copied: " + new File(splash.getObbDir(), "main.1.de.pelnerex.obb").exists());
        shots("1-splash-ad");
        // Five seconds of looper time is what AppTest finds between a splash ad showing and the
        // game starting.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        // This consumes the launch the splash queued; the returned game controller is not kept,
        // because the later stages read windows from the window manager.
        follow(controller);
        shots("2-game");
        // GameTest finds the banners appear 45 s of looper time after the game activity is set up.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(45));
        shots("3-banner");
        // The listener only prints, so which callback fired is read from the console.
        XiaomiAdManager.showRewardedAd(new RewardListener() {
            @Override
            public void onComplete() {
                System.out.println("rewarded ad: onComplete");
            }

            @Override
            public void onFailed() {
                System.out.println("rewarded ad: onFailed");
            }
        });
        // Idling runs whatever the ad call posted to the main thread before the screens are taken.
        shadowOf(getMainLooper()).idle();
        shots("4-rewarded");
        XiaomiAdManager.showRewardedIntersitial();
        shadowOf(getMainLooper()).idle();
        shots("5-rewarded-interstitial");
    }

    /**
     * Starts the activity that the given one started, and ends the given one, which has finished.
     */
    private ActivityController<? extends Activity> follow(ActivityController<? extends Activity> from) throws ClassNotFoundException {
        // getNextStartedActivity removes the oldest queued launch, so each call consumes one; the
        // caller must have started something, or next is null here.
        Intent next = shadowOf(from.get()).getNextStartedActivity();
        System.out.println(from.get().getLocalClassName() + " starts " + next.getComponent().getClassName()
                + (from.get().isFinishing() ? " and finishes" : ""));
        // The class is loaded from the intent's component name and built with that same intent, so
        // extras reach the new activity as the app sent them.
        ActivityController<? extends Activity> started = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        // The new activity is fully set up before the old one is paused, stopped and destroyed.
        from.pause().stop().destroy();
        return started;
    }

    /**
     * Every window on screen, the activity's, a dialog or an overlay, is one PNG.
     */
    private void shots(String stage) throws Exception {
        // Runs pending layout and posted work first, so every window is measured and drawn in its
        // current state.
        shadowOf(getMainLooper()).idle();
        File dir = new File("target/screens");
        dir.mkdirs();
        // The index i below is the window's place in this list at this moment, so one window can
        // carry different numbers in different stages.
        String[] names = WindowManagerGlobal.getInstance().getViewRootNames();
        for (int i = 0; i < names.length; i++) {
            View root = WindowManagerGlobal.getInstance().getRootView(names[i]);
            // A window with a zero side cannot become a bitmap, and a hidden one would show
            // nothing, so both are skipped.
            if (root.getWidth() == 0 || root.getHeight() == 0 || !root.isShown())
                continue;
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File(dir, stage + "-" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Prints the second slash-separated part of the window's name; a name without a slash
            // would throw here.
            System.out.println("screen " + names[i].split("/")[1] + " -> " + file);
        }
    }
}
