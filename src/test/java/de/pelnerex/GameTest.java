/*
 * Checks what the game activity gets once the splash has let it start: scaling, the login with its
 * retry dialog, timed banners and the rewarded and rewarded-interstitial chains. startGame()
 * resets the shared static state, loads a config with no splash ads and one top banner, and runs
 * the splash. It then sets up a GameActivity itself, because Robolectric does not act on the
 * splash's launch. Each ad test replaces the config through AppTest.config(), calls
 * XiaomiAdManager's static methods and counts windows from WindowManagerGlobal before and after.
 * Reward callbacks are recorded in order in calls.
 */
package de.pelnerex;

import static android.os.Looper.getMainLooper;
import static de.pelnerex.AppTest.config;
import static de.pelnerex.AppTest.tapAd;
import static de.pelnerex.AppTest.window;
import static de.pelnerex.AppTest.windows;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import de.pelnerex.ads.RewardListener;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * Each callback appends its word and a space, so a whole sequence is checked as one string,
     * e.g. "failed failed failed complete ".
     */
    private final StringBuilder calls = new StringBuilder();
    private final RewardListener listener = new RewardListener() {
        @Override
        public void onComplete() {
            calls.append("complete ");
        }

        @Override
        public void onFailed() {
            calls.append("failed ");
        }
    };
    private GameActivity game;

    /**
     * The splash, with no splash ads, hooks the game activity and starts it.
     */
    @Before
    public void startGame() {
        XiaomiAdManager.inited = false;
        // Zeroed so the positive value checked later can only come from this game activity's
        // setup.
        Utils.scale = 0;
        // The package name is written out here; removing dl_datas lets the splash go on during
        // setup with no OBB wait.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("de.pelnerex").applicationInfo.metaData.remove("dl_datas");
        // Gravity 48 is Gravity.TOP (0x30); the empty lists give no splash, rewarded or
        // rewarded-interstitial ads.
        config("{appid:'a', appkey:'k', splash:[], banner:[{codeid:'b', gravity:48}], rewarded:[], rewardedintersitial:[]}");
        Robolectric.setupActivity(AdSplashActivity.class);
        game = Robolectric.setupActivity(GameActivity.class);
    }

    @Test
    public void gameActivityIsScaledLoggedInAndGetsBannersAfter45Seconds() {
        assertTrue(Utils.scale > 0);
        assertSame(game, XiaomiAdManager.ACTIVITY);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // A second game activity under a config whose banner sits at the bottom (80).
        config("{banner:[{codeid:'b', gravity:80}]}");
        Robolectric.setupActivity(GameActivity.class);
        int before = windows().length;
        // 44900 ms adds no window, and 100 ms more adds two, one per game activity, so banners
        // come at exactly 45 s of looper time.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(44900));
        assertEquals(before, windows().length);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(before + 2, windows().length);
        // The earlier window keeps the setUp gravity: TOP|CENTER is 48|17 = 49, and the last one,
        // BOTTOM|CENTER, is 80|17 = 97.
        assertEquals(Gravity.TOP | Gravity.CENTER, ((WindowManager.LayoutParams) window(-2).getLayoutParams()).gravity);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((WindowManager.LayoutParams) window(-1).getLayoutParams()).gravity);
        // Tapping the bottom banner's ad removes only that window.
        tapAd(window(-1));
        assertEquals(before + 1, windows().length);
    }

    @Test
    public void failedLoginShowsADialogWhoseButtonLogsInAgain() {
        // An empty appkey makes the login fail; Init is called again so the new config is used.
        config("{appid:'a', appkey:''}");
        XiaomiSDK.Init(RuntimeEnvironment.getApplication());
        XiaomiSDK.Login(game);
        shadowOf(getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Retrying with the same bad key fails again and shows a new dialog.
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(dialog, again);
        // Once the key is fixed and Init has run again, the retry succeeds and no new dialog
        // appears, so the latest one stays the same.
        config("{appid:'a', appkey:'k'}");
        XiaomiSDK.Init(RuntimeEnvironment.getApplication());
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertSame(again, ShadowAlertDialog.getLatestAlertDialog());
    }

    private void rewarded(String entries) {
        // Replaces the whole config, so only the rewarded list given here is set; idling runs the
        // callbacks the show posted.
        config("{appid:'a', rewarded:" + entries + "}");
        XiaomiAdManager.showRewardedAd(listener);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void rewardedChainMovesOnToATemplateOverlayThatCloses() {
        int before = windows().length;
        // The first entry fails on its empty codeid and the type 1 entry succeeds; onComplete is
        // already reported while the overlay is still up.
        rewarded("[{codeid:'', type:0}, {codeid:'r', type:1}]");
        assertEquals("complete ", calls.toString());
        assertEquals(before + 1, windows().length);
        // The overlay window takes touches: FLAG_NOT_TOUCHABLE is not set.
        assertEquals(0, ((WindowManager.LayoutParams) window(-1).getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        tapAd(window(-1));
        assertEquals(before, windows().length);
        // A second show of the same kind is closed with its close button instead.
        rewarded("[{codeid:'r', type:1}]");
        window(-1).findViewById(R.id.slsdk_rw_feedclose).performClick();
        assertEquals(before, windows().length);
    }

    @Test
    public void rewardedFailsWithNoEntriesOrWhenEveryEntryFails() {
        int before = windows().length;
        // An empty list and both orders of failing entries each report onFailed once and leave no
        // window.
        rewarded("[]");
        rewarded("[{codeid:'', type:1}, {codeid:'', type:0}]");
        rewarded("[{codeid:'', type:0}, {codeid:'', type:1}]");
        assertEquals("failed failed failed ", calls.toString());
        assertEquals(before, windows().length);
        // A type 0 entry shows a dialog and completes; tapping its ad text dismisses it.
        rewarded("[{codeid:'i', type:0}]");
        assertEquals("failed failed failed complete ", calls.toString());
        View ad = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tapAd(ad);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rewardedInterstitialRunsItsOwnChain() {
        int before = windows().length;
        config("{appid:'a', rewardedintersitial:[]}");
        XiaomiAdManager.showRewardedIntersitial();
        shadowOf(getMainLooper()).idle();
        assertEquals(before, windows().length);
        // The rewarded list is empty, so the dialog can only come from the rewarded-interstitial
        // list, where the first entry fails and the second shows.
        config("{appid:'a', rewarded:[], rewardedintersitial:[{codeid:'', type:1}, {codeid:'i', type:0}]}");
        XiaomiAdManager.showRewardedIntersitial();
        shadowOf(getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
