/*
 * Exercises MediationAdapter and QueryInfoAdapter under Robolectric as their caller would.
 * Listeners and the signals callback append plain strings to one shared list, and errors from the
 * adapter's handler go to another. Each test asserts on those lists and on the MobileAds log.
 * Results arrive through the main looper, so tests pump it until the expected number of entries is
 * there.
 */
package app.ads;

import static com.cocos.lib.ScriptPlayer.runMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.ads.common.AdErrors;
import app.ads.common.RewardedListener;
import app.ads.common.SignalsContext;
import app.ads.common.loading.AdUnit;
import app.ads.common.signals.ResultStore;
import app.ads.common.signals.SignalsListener;
import app.ads.mediation.MediationAdapter;
import app.ads.query.QueryInfoAdapter;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** What the library does for its caller, with this test as the caller that hands in the listeners. */
@RunWith(RobolectricTestRunner.class)
public class MediationAdapterTest {
    /**
     * Shared by every listener and by the signals callback, so tests assert on its entries, their
     * order and their count.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();
    /**
     * Filled through the adapter's error handler, which is passed in as errors::add.
     */
    private final List<AdError> errors = new CopyOnWriteArrayList<>();
    /**
     * An empty marker object; the callback below compares contexts by identity to see that this
     * same one was handed back.
     */
    private final SignalsContext signalsContext = new SignalsContext() {
    };
    /**
     * Records the unit id and the signal text, and tags any call with a different context, so a
     * mismatch makes the expected string fail to match.
     */
    private final SignalsListener signals = (context, adUnitId, signal) -> heard.add(adUnitId + ": " + signal + (context == signalsContext ? "" : " (another context)"));
    private final AdUnit interstitial = new AdUnit("level_end", "unit/interstitial");
    private final AdUnit rewarded = new AdUnit("revive", "unit/rewarded");
    private Activity activity;
    private MediationAdapter adapter;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The second argument shows up as agent=app-1 in every request this adapter builds.
        adapter = new MediationAdapter(errors::add, "app-1");
    }

    private RewardedListener listener(String name) {
        return new RewardedListener() {
            @Override
            public void onAdLoaded() {
                heard.add(name + " loaded");
            }

            @Override
            public void onAdFailedToLoad(AdError error) {
                heard.add(name + " failed: " + error.getMessage());
            }

            @Override
            public void onUserEarnedReward(RewardItem reward) {
                heard.add(name + " reward " + reward.getAmount());
            }
        };
    }

    /**
     * Pumps the main looper in small steps for at most 100 rounds until count entries arrive. It
     * then requires exactly count, so extra entries fail too, and the list itself is the failure
     * message.
     */
    private void awaitHeard(int count) throws InterruptedException {
        for (int i = 0; i < 100 && heard.size() < count; i++) {
            runMainLooper(10);
        }
        assertEquals(heard.toString(), count, heard.size());
    }

    /**
     * Checks only the latest error, matching both its code and its message against a fresh
     * not-loaded error for the unit.
     */
    private void assertNotLoaded(AdUnit adUnit) {
        assertEquals(AdErrors.NOT_LOADED, errors.get(errors.size() - 1).getCode());
        assertEquals(AdErrors.notLoaded(adUnit).getMessage(), errors.get(errors.size() - 1).getMessage());
    }

    @Test
    public void signalsComeForEveryUnitInItsFormatWithTheAdaptersRequest() throws InterruptedException {
        // One interstitial id and one rewarded id, so exactly two signals are expected, each
        // naming its format.
        adapter.getSignals(activity, new String[] {"unit/interstitial"}, new String[] {"unit/rewarded"}, signalsContext, signals);
        awaitHeard(2);
        assertTrue(heard.contains("unit/interstitial: INTERSTITIAL agent=app-1 extras=Bundle[{}]"));
        assertTrue(heard.contains("unit/rewarded: REWARDED agent=app-1 extras=Bundle[{}]"));
    }

    @Test
    public void queryInfoAdapterAlsoPutsEachResultInItsStore() throws InterruptedException {
        ResultStore<QueryInfo> store = new ResultStore<>();
        QueryInfoAdapter collector = new QueryInfoAdapter(store);
        collector.generateQueryInfo(activity, "unit/interstitial", true, signalsContext, signals);
        collector.generateQueryInfo(activity, "unit/rewarded", false, signalsContext, signals);
        awaitHeard(2);
        // The agent is empty here because this collector was given only a store, not the adapter
        // and its app id.
        assertEquals("INTERSTITIAL agent= extras=Bundle[{}]", store.get("unit/interstitial").getQuery());
        assertEquals("REWARDED agent= extras=Bundle[{}]", store.get("unit/rewarded").getQuery());
    }

    @Test
    public void anInterstitialShowsOnlyOnceItHasLoaded() throws InterruptedException {
        adapter.show(activity, interstitial);
        // A show before any load reports not-loaded through the error handler.
        assertNotLoaded(interstitial);

        adapter.loadInterstitialAd(activity, interstitial, listener("interstitial"));
        awaitHeard(1);
        assertEquals("interstitial loaded", heard.get(0));
        // The first MobileAds entry is expected to end with the request's agent and extras.
        assertTrue(ShadowLog.getLogsForTag("MobileAds").get(0).msg.endsWith("agent=app-1 extras=Bundle[{}]"));
        adapter.show(activity, interstitial);
        // Still only the not-loaded error from the early show; the show after the load added none.
        assertEquals(1, errors.size());
        assertTrue(ShadowLog.getLogsForTag("MobileAds").stream().anyMatch(item -> item.msg.equals("interstitial shown unit/interstitial")));
    }

    @Test
    public void aRewardedAdGivesItsRewardWhenShown() throws InterruptedException {
        adapter.loadRewardedAd(activity, rewarded, listener("rewarded"));
        awaitHeard(1);
        adapter.show(activity, rewarded);
        // The reward, amount 1, arrives during show and comes after the load entry.
        assertEquals(List.of("rewarded loaded", "rewarded reward 1"), heard);
        assertEquals(List.of(), errors);
    }

    @Test
    public void aFailedLoadTellsTheListenerAndKeepsNothing() throws InterruptedException {
        // An empty ad unit id makes the load fail.
        AdUnit broken = new AdUnit("broken", "");
        adapter.loadRewardedAd(activity, broken, listener("broken"));
        awaitHeard(1);
        assertTrue(heard.get(0), heard.get(0).startsWith("broken failed: "));
        // Nothing was kept from the failed load, so show reports not-loaded for this unit.
        adapter.show(activity, broken);
        assertNotLoaded(broken);
    }
}
