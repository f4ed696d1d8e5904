/*
 * Checks the app's start path with JUnit under Robolectric: the packaged ad config, the permission
 * screen, the OBB copy and the chain of splash ads that ends in the game activity. Each test swaps
 * in its own config through config(), which replaces the static Utils.AD as a whole. setUp()
 * resets the static state that would otherwise carry over between tests. The static helpers
 * windows(), window(), tapAd() and started() are shared with GameTest and read windows and
 * launches from Robolectric's global shadows rather than from one activity.
 */
package de.pelnerex;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.google.gson.Gson;

import de.pelnerex.tools.AdConfiguration;
import de.pelnerex.tools.Utils;
import de.pelnerex.tools.XiaomiAdManager;
import de.pelnerex.tools.XiaomiSDK;

import org.engine.GameActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The asset copied into the OBB dir under the same name.
     */
    private final String asset = "main.1.de.pelnerex.obb";

    @Before
    public void setUp() {
        // Utils and XiaomiAdManager keep static state across tests; the wait loop in splash() only
        // works if mainHandler starts null, and the ad manager has to initialise again for each
        // config.
        Utils.mainHandler = null;
        XiaomiAdManager.inited = false;
        ShadowEnvironment.addExternalDir("sdcard");
        // Only INTERNET is granted, as at install, so the launch screen still has its own
        // permissions to ask for.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
    }

    /**
     * Gson's fromJson(String) reads leniently, which is why the tests can use single quotes and
     * unquoted names; fields missing from the JSON are not set by Gson.
     */
    static void config(String json) {
        Utils.AD = new Gson().fromJson(json, AdConfiguration.class);
    }

    static String[] windows() {
        return WindowManagerGlobal.getInstance().getViewRootNames();
    }

    static View window(int index) {
        String[] names = windows();
        // A negative index counts from the end, so with 3 windows -1 gives index 2 and -2 gives 1;
        // the tests use -1 for the window added last.
        return WindowManagerGlobal.getInstance().getRootView(names[index < 0 ? names.length + index : index]);
    }

    static void tapAd(View root) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the string, ignoring case; the
        // first match is clicked, and get(0) throws if there is none.
        root.findViewsWithText(found, "Ad", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // Idling lets the work the click posted run before the caller checks the result.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The last activity started; a permission request's intent names none.
     */
    static String started(Activity activity) {
        String name = null;
        // Draining the queue means a second call returns null unless something new was launched in
        // between, which the splash test uses to prove the game is not started twice.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; )
            if (next.getComponent() != null)
                name = next.getComponent().getClassName();
        return name;
    }

    private AdSplashActivity splash(boolean withData) throws InterruptedException {
        // Without the dl_datas meta-data the splash sets Utils.mainHandler during setup (see
        // withoutObbTheSplashStartsAtOnce); with it, the loop below waits up to about 5 s for the
        // handler to appear.
        if (!withData)
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.remove("dl_datas");
        AdSplashActivity activity = Robolectric.setupActivity(AdSplashActivity.class);
        for (int i = 0; i < 500 && Utils.mainHandler == null; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void appStartReadsConfigAndInitialisesGameCenter() {
        // Values from the config the app packages; 80 is Gravity.BOTTOM (0x50).
        assertEquals("2882303761520000001", Utils.AD.getAppid());
        assertEquals(80, Utils.AD.getBanner().get(0).getGravity());
        // No alert dialog after the looper runs means the login went through; a failed login shows
        // one (see GameTest).
        XiaomiSDK.Login(Robolectric.setupActivity(GameActivity.class));
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void missingConfigLeavesAdUnset() {
        // AD is cleared first, so the null afterwards shows initAll set nothing when the assets
        // throw, and the test passing shows the exception did not escape.
        Utils.AD = null;
        Utils.initAll(new Application() {
            @Override
            public AssetManager getAssets() {
                throw new IllegalStateException("no assets");
            }
        });
        assertNull(Utils.AD);
    }

    @Test
    public void launchScreenGoesOnWhenAllIsGranted() {
        // With both permissions held there is nothing to ask, so the launch screen goes straight
        // to the splash and finishes.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION);
        SplashActivity launch = Robolectric.setupActivity(SplashActivity.class);
        assertNull(shadowOf(launch).getLastRequestedPermission());
        assertEquals(AdSplashActivity.class.getName(), started(launch));
        assertTrue(launch.isFinishing());
    }

    @Test
    public void launchScreenAsksAndAsksAgainAfterDenial() {
        SplashActivity launch = Robolectric.setupActivity(SplashActivity.class);
        ShadowActivity.PermissionsRequest ask = shadowOf(launch).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION}, ask.requestedPermissions);
        // One denied permission is enough to hold the launch: nothing starts and a dialog that
        // cannot be cancelled appears.
        launch.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertNull(started(launch));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The positive button asks again, which Robolectric records as a new request object.
        assertNotSame(ask, shadowOf(launch).getLastRequestedPermission());
        // The first request's code is reused; this time both are granted and the launch goes on.
        launch.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(AdSplashActivity.class.getName(), started(launch));
    }

    @Test
    public void obbIsCopiedBeforeSplashAdsAndAnExistingOneKept() throws Exception {
        File obb = new File(app.getObbDir(), asset);
        AdSplashActivity activity = splash(true);
        // Byte-for-byte comparison of the copied file with the packaged asset.
        assertArrayEquals(app.getAssets().open(asset).readAllBytes(), Files.readAllBytes(obb.toPath()));
        // One child in the splash frame means a splash ad was shown once the copy was done.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.slsdk_framelayout)).getChildCount());
        Files.write(obb.toPath(), "old".getBytes());
        // An existing OBB with other content is kept as it is; copyObb does not overwrite it.
        Utils.copyObb(activity, asset);
        assertEquals("old", new String(Files.readAllBytes(obb.toPath())));
    }

    @Test
    public void withoutObbTheSplashStartsAtOnce() {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.remove("dl_datas");
        Robolectric.setupActivity(AdSplashActivity.class);
        // mainHandler is set during setup itself, with no waiting.
        assertNotNull(Utils.mainHandler);
    }

    @Test
    public void splashTriesEntriesInOrderAndStartsTheGameFiveSecondsAfterShowing() throws Exception {
        // The first entry has an empty codeid and fails, so the second, a type 1 entry, is the one
        // shown in the frame.
        config("{appid:'a', splash:[{codeid:'', type:1}, {codeid:'t', type:1}], banner:[]}");
        AdSplashActivity activity = splash(false);
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.slsdk_framelayout)).getChildCount());
        // 4900 ms and then 100 ms: the game starts exactly 5000 ms of looper time after the ad
        // shows, not before.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(started(activity));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(GameActivity.class.getName(), started(activity));
    }

    @Test
    public void splashStartsTheGameWhenAllFailOrNoneOrClosedOrSkipped() throws Exception {
        // Every entry fails, so the chain ends in the game.
        config("{appid:'a', splash:[{codeid:'', type:0}, {codeid:'', type:1}]}");
        assertEquals(GameActivity.class.getName(), started(splash(false)));
        // An empty list goes straight to the game.
        config("{appid:'a', splash:[]}");
        assertEquals(GameActivity.class.getName(), started(Robolectric.setupActivity(AdSplashActivity.class)));
        // A type 0 entry shows as a dialog; tapping its ad text starts the game.
        config("{appid:'a', splash:[{codeid:'i', type:0}]}");
        AdSplashActivity activity = Robolectric.setupActivity(AdSplashActivity.class);
        tapAd(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals(GameActivity.class.getName(), started(activity));
        // Five more seconds start nothing new, so the tap left no second start pending.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertNull(started(activity));
        // An empty appid, with the manager reset to uninitialised, still reaches the game.
        config("{appid:'', splash:[{codeid:'t', type:1}]}");
        XiaomiAdManager.inited = false;
        activity = Robolectric.setupActivity(AdSplashActivity.class);
        assertEquals(GameActivity.class.getName(), started(activity));
        config("{appid:'a', splash:[{codeid:'t', type:1}]}");
        activity = Robolectric.setupActivity(AdSplashActivity.class);
        // The close button in the splash layout skips the ad.
        activity.findViewById(R.id.slsdk_splash_close).performClick();
        assertEquals(GameActivity.class.getName(), started(activity));
    }
}
