/*
 * Checks each adapter against exact callback sequences. One Recorder collects event words and
 * events() returns and clears them, so each assertion covers only the calls made since the
 * previous one, in the order they were made. The AdColony tests cover show before load, one show
 * per load, the first-zone rule and parameter failures. The Vungle tests start from an
 * uninitialised SDK. The IronSource tests drive the header-bidding ads directly and check the
 * error mapping.
 */
package com.unity3d.mediation;

import static org.junit.Assert.*;

import android.app.Activity;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.mediation.MediationExample.Recorder;
import com.unity3d.mediation.adcolonyadapter.adcolony.RewardedAdRequestData;
import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.ironsourceadapter.ironsource.IronSourceErrorCode;
import com.unity3d.mediation.ironsourceadapter.ironsource.IronSourceHeaderBiddingInterstitialAd;
import com.unity3d.mediation.ironsourceadapter.ironsource.IronSourceHeaderBiddingRewardedAd;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAd;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAdapter;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAd;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAdapter;
import com.unity3d.mediation.vungleadapter.vungle.InitializationRequestData;
import com.unity3d.mediation.vungleadapter.vungle.VungleAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MediationTest {
    /**
     * Field initializers run for each test method, since JUnit creates a new instance per test, so
     * every test gets its own Activity.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    /**
     * Not printing, and shared by every call within a test, so events pile up until events()
     * clears them.
     */
    private final Recorder recorder = new Recorder(null, false);

    /**
     * Arguments are read as key, value pairs, so the count must be even; config("appId", "app")
     * gives one entry.
     */
    private static MediationAdapterConfiguration config(String... pairs) {
        Map<String, String> parameters = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2)
            parameters.put(pairs[i], pairs[i + 1]);
        return new MediationAdapterConfiguration(parameters);
    }

    /**
     * Creates and loads in one step and returns the ad so the caller can show it; the load outcome
     * lands in recorder.
     */
    private IMediationInterstitialAd load(IMediationInterstitialAdapter adapter, String... pairs) {
        IMediationInterstitialAd ad = adapter.createInterstitialAd(activity, config(pairs));
        ad.load(recorder);
        return ad;
    }

    private IMediationRewardedAd load(IMediationRewardedAdapter adapter, String... pairs) {
        IMediationRewardedAd ad = adapter.createRewardedAd(activity, config(pairs));
        ad.load(recorder);
        return ad;
    }

    /**
     * A failed initialisation leaves the Vungle SDK uninitialised.
     */
    private void uninitialiseVungle() {
        // The empty app id makes the call fail, and the listener drops the outcome, since only the
        // SDK state afterwards matters.
        new VungleAds().initialize(activity, InitializationRequestData.create(config("appId", "")), new IMediationInitializationListener() {
            public void onInitialized() {
            }

            public void onFailed(AdapterInitializationError error, String errorMessage) {
            }
        });
    }

    /**
     * Returns and clears the buffer, so the next assertion sees only later events.
     */
    private String events() {
        String events = recorder.events.toString();
        recorder.events.setLength(0);
        return events;
    }

    @Test
    public void adColonyInterstitialLoadsShowsAndReportsErrors() {
        com.unity3d.mediation.adcolonyadapter.InterstitialAdapter adapter = new com.unity3d.mediation.adcolonyadapter.InterstitialAdapter();
        IMediationInterstitialAd ad = adapter.createInterstitialAd(activity, config("appId", "app", "zoneId", "ci1"));
        // The source instance is the zone id from the configuration.
        assertEquals("ci1", ad.getAdSourceInstance());
        // The first show, before any load, fails with AD_NOT_LOADED. After the single load, one
        // show succeeds and the next fails again, so a load allows only one show.
        ad.show(activity, recorder);
        ad.load(recorder);
        ad.show(activity, recorder);
        ad.show(activity, recorder);
        assertEquals("showFailed:AD_NOT_LOADED loaded shown impression closed showFailed:AD_NOT_LOADED ", events());
        // A second zone through the same adapter ends in NO_FILL, matching AdColonyAds configuring
        // only the first request's zone.
        load(adapter, "appId", "app", "zoneId", "ci2");
        // An empty zone is reported as ADAPTER_PARAM_FAILURE.
        load(new com.unity3d.mediation.adcolonyadapter.InterstitialAdapter(), "appId", "app", "zoneId", "");
        // A fresh adapter with an empty app id fails configuration and reports
        // INITIALIZATION_ERROR.
        load(new com.unity3d.mediation.adcolonyadapter.InterstitialAdapter(), "appId", "", "zoneId", "ci3");
        assertEquals("failed:NO_FILL failed:ADAPTER_PARAM_FAILURE failed:INITIALIZATION_ERROR ", events());
    }

    @Test
    public void adColonyRewardedRewardsAndParsesItsDialogFlags() throws Exception {
        com.unity3d.mediation.adcolonyadapter.RewardedAdapter adapter = new com.unity3d.mediation.adcolonyadapter.RewardedAdapter();
        // Same sequence as the interstitial test; a successful show also records rewarded between
        // impression and closed.
        IMediationRewardedAd ad = adapter.createRewardedAd(activity, config("appId", "app", "zoneId", "cr1"));
        assertEquals("cr1", ad.getAdSourceInstance());
        ad.show(activity, recorder);
        ad.load(recorder);
        ad.show(activity, recorder);
        load(adapter, "appId", "app", "zoneId", "cr2");
        // Leaving zoneId out entirely gives the same ADAPTER_PARAM_FAILURE as an empty one, and
        // leaving appId out gives INITIALIZATION_ERROR.
        load(new com.unity3d.mediation.adcolonyadapter.RewardedAdapter(), "appId", "app");
        load(new com.unity3d.mediation.adcolonyadapter.RewardedAdapter(), "zoneId", "cr3");
        assertEquals("showFailed:AD_NOT_LOADED loaded shown impression rewarded closed failed:NO_FILL "
                + "failed:ADAPTER_PARAM_FAILURE failed:INITIALIZATION_ERROR ", events());
        // getRequestData is private in the adapter and is reached by reflection. Renaming it or
        // changing its parameter type breaks this test only at runtime.
        Method getRequestData = adapter.getClass().getDeclaredMethod("getRequestData", MediationAdapterConfiguration.class);
        getRequestData.setAccessible(true);
        // "TRUE" counts as enabled but "yes" does not, so the word true is accepted regardless of
        // case.
        RewardedAdRequestData data = (RewardedAdRequestData) getRequestData.invoke(adapter,
                config("confirmationDialogEnabled", "TRUE", "resultDialogEnabled", "yes"));
        assertTrue(data.isConfirmationDialogEnabled());
        assertFalse(data.isResultDialogEnabled());
        // A flag left out of the configuration reads as false.
        data = (RewardedAdRequestData) getRequestData.invoke(adapter, config("resultDialogEnabled", "true"));
        assertFalse(data.isConfirmationDialogEnabled());
        assertTrue(data.isResultDialogEnabled());
    }

    @Test
    public void vungleInterstitialLoadsBeforeAndAfterInitialisation() {
        // Starts from an uninitialised SDK, so the first load has to initialize it.
        uninitialiseVungle();
        com.unity3d.mediation.vungleadapter.InterstitialAdapter adapter = new com.unity3d.mediation.vungleadapter.InterstitialAdapter();
        // An empty app id reports INITIALIZATION_ERROR from load. The message still carries the
        // load-error prefix, followed by the SDK's reason.
        load(adapter, "appId", "", "placementId", "vi0");
        assertEquals("failed:INITIALIZATION_ERROR ", events());
        assertEquals("Vungle experienced a load error: AD_NETWORK_ERROR : app id is empty", recorder.message);
        // Once initialization succeeds, each load succeeds. vi2 is loaded and played at once, then
        // vi1 plays once, and its second play fails with AD_NETWORK_ERROR.
        IMediationInterstitialAd ad = load(adapter, "appId", "app", "placementId", "vi1");
        assertEquals("vi1", ad.getAdSourceInstance());
        load(adapter, "appId", "app", "placementId", "vi2").show(activity, recorder);
        ad.show(activity, recorder);
        ad.show(activity, recorder);
        // An empty placement id fails the load itself with AD_NETWORK_ERROR, not a parameter
        // failure.
        load(adapter, "appId", "app", "placementId", "");
        assertEquals("loaded loaded shown impression closed shown impression closed showFailed:AD_NETWORK_ERROR failed:AD_NETWORK_ERROR ", events());
    }

    @Test
    public void vungleRewardedLoadsBeforeAndAfterInitialisationAndRewards() {
        uninitialiseVungle();
        com.unity3d.mediation.vungleadapter.RewardedAdapter adapter = new com.unity3d.mediation.vungleadapter.RewardedAdapter();
        load(adapter, "appId", "", "placementId", "vr0");
        // Same order as the interstitial test, with rewarded between impression and closed on each
        // successful play.
        IMediationRewardedAd ad = load(adapter, "appId", "app", "placementId", "vr1");
        assertEquals("vr1", ad.getAdSourceInstance());
        load(adapter, "appId", "app", "placementId", "vr2").show(activity, recorder);
        ad.show(activity, recorder);
        ad.show(activity, recorder);
        assertEquals("failed:INITIALIZATION_ERROR loaded loaded shown impression rewarded closed "
                + "shown impression rewarded closed showFailed:AD_NETWORK_ERROR ", events());
    }

    @Test
    public void ironSourceInterstitialLoadsShowsAndMapsErrors() {
        IronSourceHeaderBiddingInterstitialAd ad = new IronSourceHeaderBiddingInterstitialAd("ii1", "adm");
        // Showing before loading fails with AD_NETWORK_ERROR, unlike the AD_NOT_LOADED AdColony
        // reports.
        ad.showAd(recorder);
        ad.loadAd(activity, recorder);
        ad.showAd(recorder);
        // An empty adm produces error 509, reported as NO_FILL. The message check below relies on
        // this failure being the last recorded event.
        new IronSourceHeaderBiddingInterstitialAd("ii2", "").loadAd(activity, recorder);
        assertEquals("showFailed:AD_NETWORK_ERROR loaded shown impression closed failed:NO_FILL ", events());
        assertEquals("IronSource experienced an error: 509 : empty adm", recorder.message);
        // Any other code, such as 520, maps to a network error.
        assertEquals(AdapterLoadError.AD_NETWORK_ERROR, IronSourceErrorCode.parseLoadError(new IronSourceError(520, "timeout")));
    }

    @Test
    public void ironSourceRewardedLoadsShowsAndRewards() {
        IronSourceHeaderBiddingRewardedAd ad = new IronSourceHeaderBiddingRewardedAd("ir1", "adm");
        // Same sequence as the interstitial test, with rewarded between impression and closed.
        ad.showAd(recorder);
        ad.loadAd(activity, recorder);
        ad.showAd(recorder);
        new IronSourceHeaderBiddingRewardedAd("ir2", "").loadAd(activity, recorder);
        assertEquals("showFailed:AD_NETWORK_ERROR loaded shown impression rewarded closed failed:NO_FILL ", events());
    }
}
