package app.ads.example;

import static com.cocos.lib.ScriptPlayer.runMainLooper;

import android.app.Activity;

import app.ads.common.AdErrorHandler;
import app.ads.common.RewardedListener;
import app.ads.common.SignalsContext;
import app.ads.common.loading.AdUnit;
import app.ads.common.signals.ResultStore;
import app.ads.common.signals.SignalsListener;
import app.ads.mediation.MediationAdapter;
import app.ads.query.QueryInfoAdapter;

import com.cocos.lib.ScriptPlayer;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.rewarded.RewardItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Stand-in for the ad SDK that calls the app.ads library: it hands in the listeners, the error
 * handler and the signals context, printing what reaches them, and runs under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public class MediationExample implements AdErrorHandler, SignalsListener, SignalsContext {

    public static void main(String[] args) {
        System.exit(ScriptPlayer.run(MediationExample.class, ""));
    }

    @Override
    public void handleError(AdError error) {
        System.out.println("error " + error.getCode() + ": " + error.getMessage());
    }

    @Override
    public void onSignalCollected(SignalsContext signalsContext, String adUnitId, String signal) {
        System.out.println("signal for " + adUnitId + ": " + signal);
    }

    private static RewardedListener listener(String name) {
        return new RewardedListener() {
            @Override
            public void onAdLoaded() {
                System.out.println(name + " loaded");
            }

            @Override
            public void onAdFailedToLoad(AdError error) {
                System.out.println(name + " failed to load: " + error.getMessage());
            }

            @Override
            public void onUserEarnedReward(RewardItem reward) {
                System.out.println(name + " gave " + reward.getAmount() + " " + reward.getType());
            }
        };
    }

    @Test
    public void run() throws InterruptedException {
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdUnit interstitial = new AdUnit("level_end", "ca-app-pub-1/interstitial");
        AdUnit rewarded = new AdUnit("revive", "ca-app-pub-1/rewarded");

        System.out.println("> signals with QueryInfoAdapter and with MediationAdapter's QueryInfoLoader");
        ResultStore<QueryInfo> store = new ResultStore<>();
        QueryInfoAdapter queryInfoAdapter = new QueryInfoAdapter(store);
        queryInfoAdapter.generateQueryInfo(activity, interstitial.getAdUnitId(), true, this, this);
        queryInfoAdapter.generateQueryInfo(activity, rewarded.getAdUnitId(), false, this, this);
        MediationAdapter adapter = new MediationAdapter(this, "example-app");
        adapter.getSignals(activity, new String[] {interstitial.getAdUnitId()}, new String[] {rewarded.getAdUnitId()}, this, this);
        runMainLooper(100);
        System.out.println("ResultStore: " + store.get(rewarded.getAdUnitId()).getQuery());

        System.out.println("> loads: an interstitial, a rewarded ad and an empty ad unit id");
        adapter.loadInterstitialAd(activity, interstitial, listener("interstitial"));
        adapter.loadRewardedAd(activity, rewarded, listener("rewarded"));
        adapter.loadInterstitialAd(activity, new AdUnit("broken", ""), listener("broken"));
        runMainLooper(200);

        System.out.println("> shows: both loaded ads, then an ad unit that never loaded");
        adapter.show(activity, interstitial);
        adapter.show(activity, rewarded);
        adapter.show(activity, new AdUnit("broken", ""));
    }
}
