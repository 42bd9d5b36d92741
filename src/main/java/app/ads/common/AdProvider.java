/*
 * The calls an ad SDK makes. It asks for signals for interstitial and rewarded unit ids, loads one
 * ad per AdUnit with a listener, and then shows by AdUnit.
 */
package app.ads.common;

import android.app.Activity;
import android.content.Context;

import app.ads.common.loading.AdUnit;
import app.ads.common.signals.SignalsListener;

/** What the ad SDK that uses this library calls. */
public interface AdProvider {
    void getSignals(Context context, String[] interstitialIds, String[] rewardedIds, SignalsContext signalsContext, SignalsListener listener);

    void loadInterstitialAd(Context context, AdUnit adUnit, InterstitialListener interstitialCallback);

    void loadRewardedAd(Context context, AdUnit adUnit, RewardedListener rewardedCallback);

    void show(Activity activity, AdUnit adUnit);
}
