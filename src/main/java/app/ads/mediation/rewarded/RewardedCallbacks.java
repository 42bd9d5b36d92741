/*
 * Turns a RewardedLoader and the caller's RewardedListener into SDK callbacks. A successful load
 * stores the RewardedAd in the loader and then tells the listener. A failure goes only to the
 * listener, so the loader keeps no ad. getRewardListener hands each earned RewardItem to the
 * listener unchanged.
 */
package app.ads.mediation.rewarded;

import app.ads.common.RewardedListener;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/** What a rewarded load and show tell, handed on to the loader and the caller's RewardedListener. */
public class RewardedCallbacks {
    private final RewardedListener listener;
    private final RewardedLoader loader;

    public RewardedCallbacks(RewardedListener listener, RewardedLoader loader) {
        this.listener = listener;
        this.loader = loader;
    }

    public RewardedAdLoadCallback getLoadCallback() {
        return new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                // Stored first, so the loader already holds the ad when the listener hears of the
                // load.
                loader.onAdLoaded(ad);
                listener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                listener.onAdFailedToLoad(error);
            }
        };
    }

    public OnUserEarnedRewardListener getRewardListener() {
        return listener::onUserEarnedReward;
    }
}
