/*
 * Walks each adapter through the calls a host would make and prints every callback instead of
 * asserting. For AdColony and Vungle, one configuration carries the parameters either network
 * reads. The adapter classes are loaded by a name built from the network. Each ad is loaded and
 * then shown, with a new Recorder per ad. The IronSource header-bidding ads are then constructed
 * directly and driven through loadAd and showAd. MediationTest reuses Recorder for its assertions.
 */
package com.unity3d.mediation;

import android.app.Activity;
import android.content.Context;

import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.errors.ShowError;
import com.unity3d.mediation.ironsourceadapter.ironsource.IronSourceHeaderBiddingInterstitialAd;
import com.unity3d.mediation.ironsourceadapter.ironsource.IronSourceHeaderBiddingRewardedAd;
import com.unity3d.mediation.mediationadapter.IMediationReward;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAd;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAdapter;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialLoadListener;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialShowListener;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAd;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAdapter;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedLoadListener;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedShowListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * Does the mediation host's part: creates each adapter by its class name, hands it its parameters,
 * loads and shows an interstitial and a rewarded ad, does the same with the IronSource
 * header-bidding ads, and prints each callback.
 * Run: mvn -q test -Dtest=MediationExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class MediationExample {

    @Test
    public void run() throws Exception {
        // Robolectric builds the Activity through its lifecycle, so the adapters get a running
        // Activity without a device.
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The loop relies on both networks following the package pattern
        // com.unity3d.mediation.<network>adapter with classes named InterstitialAdapter and
        // RewardedAdapter.
        for (String network : new String[]{"adcolony", "vungle"}) {
            // One map serves both networks, and each adapter reads only the keys it uses. Map.of
            // builds an immutable map that rejects null values and duplicate keys.
            MediationAdapterConfiguration configuration = new MediationAdapterConfiguration(Map.of(
                    "appId", "app-" + network, "zoneId", "zone-1", "placementId", "placement-1",
                    "confirmationDialogEnabled", "true", "resultDialogEnabled", "false"));
            // For "vungle", this gives com.unity3d.mediation.vungleadapter.
            String adapter = "com.unity3d.mediation." + network + "adapter.";
            // getDeclaredConstructor().newInstance() needs a no-argument constructor. A missing
            // class or constructor throws, and run declares Exception, so the test fails.
            IMediationInterstitialAd interstitial = ((IMediationInterstitialAdapter) Class.forName(adapter + "InterstitialAdapter")
                    .getDeclaredConstructor().newInstance()).createInterstitialAd(activity, configuration);
            // MediationTest shows getAdSourceInstance returning the zone or placement id, so the
            // label reads, for example, "adcolony interstitial zone-1".
            Recorder recorder = new Recorder(network + " interstitial " + interstitial.getAdSourceInstance(), true);
            interstitial.load(recorder);
            // show follows load at once, which relies on load reporting before it returns, as the
            // sequences asserted in MediationTest show.
            interstitial.show(activity, recorder);
            IMediationRewardedAd rewarded = ((IMediationRewardedAdapter) Class.forName(adapter + "RewardedAdapter")
                    .getDeclaredConstructor().newInstance()).createRewardedAd(activity, configuration);
            recorder = new Recorder(network + " rewarded " + rewarded.getAdSourceInstance(), true);
            rewarded.load(recorder);
            rewarded.show(activity, recorder);
        }
        Recorder recorder = new Recorder("ironsource interstitial", true);
        // The second argument is the adm string; MediationTest shows that an empty one ends in
        // failed:NO_FILL.
        IronSourceHeaderBiddingInterstitialAd interstitial = new IronSourceHeaderBiddingInterstitialAd("instance-1", "adm-1");
        interstitial.loadAd(activity, recorder);
        interstitial.showAd(recorder);
        recorder = new Recorder("ironsource rewarded", true);
        IronSourceHeaderBiddingRewardedAd rewarded = new IronSourceHeaderBiddingRewardedAd("instance-2", "adm-2");
        rewarded.loadAd(activity, recorder);
        rewarded.showAd(recorder);
    }

    /**
     * Takes every load and show callback, and keeps each as a word in events.
     */
    public static class Recorder implements IMediationInterstitialLoadListener, IMediationInterstitialShowListener,
            IMediationRewardedLoadListener, IMediationRewardedShowListener {
        /**
         * A null name is accepted; it only matters when print is on.
         */
        private final String name;
        private final boolean print;
        /**
         * Event words separated by single spaces, in arrival order, each followed by a space. It
         * is public so tests can read and clear it.
         */
        public final StringBuilder events = new StringBuilder();
        /**
         * Holds only the latest message, and an event without a message resets it to null.
         */
        public String message;

        public Recorder(String name, boolean print) {
            this.name = name;
            this.print = print;
        }

        /**
         * Every listener method funnels through here, so recording and printing stay identical for
         * all callbacks.
         */
        private void event(String event, String message) {
            events.append(event).append(' ');
            this.message = message;
            if (print)
                System.out.println(name + ": " + event + (message == null ? "" : " (" + message + ")"));
        }

        public void onLoaded() {
            event("loaded", null);
        }

        /**
         * Both listener families declare onFailed with different enums. The overloads therefore
         * get different prefixes, failed for load and showFailed for show, so an expected string
         * can tell them apart.
         */
        public void onFailed(AdapterLoadError error, String errorMessage) {
            event("failed:" + error, errorMessage);
        }

        public void onShown() {
            event("shown", null);
        }

        public void onImpression() {
            event("impression", null);
        }

        public void onClicked() {
            event("clicked", null);
        }

        public void onClosed() {
            event("closed", null);
        }

        public void onFailed(ShowError error, String errorMessage) {
            event("showFailed:" + error, errorMessage);
        }

        public void onUserRewarded(IMediationReward reward) {
            // The reward's class name becomes the message, which for an anonymous reward is its
            // generated name.
            event("rewarded", reward.getClass().getName());
        }
    }
}
