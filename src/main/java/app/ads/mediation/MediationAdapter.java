/*
 * Loads interstitial and rewarded ads for the mediation path. One AdUnitHolder, built from the app
 * id, is shared by the signals collector and by every loader made here. Each load call builds its
 * loader on the caller's thread and hands loadAd to TaskRunner. The loader is recorded in
 * loadedAds under the ad unit's id only when it reports onAdLoaded, so a failed load leaves no
 * entry.
 */
package app.ads.mediation;

import android.content.Context;

import app.ads.common.AdAdapter;
import app.ads.common.AdErrorHandler;
import app.ads.common.AdProvider;
import app.ads.common.InterstitialListener;
import app.ads.common.RewardedListener;
import app.ads.common.TaskRunner;
import app.ads.common.loading.AdLoadListener;
import app.ads.common.loading.AdUnit;
import app.ads.common.request.RequestConfig;

import app.ads.mediation.holder.AdUnitHolder;
import app.ads.mediation.query.QueryInfoLoader;
import app.ads.mediation.rewarded.InterstitialLoader;
import app.ads.mediation.rewarded.RewardedLoader;

public class MediationAdapter extends AdAdapter implements AdProvider {

    private AdUnitHolder adUnitHolder;

    public MediationAdapter(AdErrorHandler errorHandler, String appId) {
        super(errorHandler);

        this.adUnitHolder = new AdUnitHolder(new RequestConfig(appId));

        // signalsCollector comes from AdAdapter; giving it the same holder makes query signals and
        // ad loads build their requests from one config.
        this.signalsCollector = new QueryInfoLoader(adUnitHolder);
    }

    @Override
    public void loadInterstitialAd(Context context, AdUnit adUnit, InterstitialListener interstitialCallback) {
        InterstitialLoader interstitialLoader = new InterstitialLoader(context, adUnitHolder, adUnit, errorHandler, interstitialCallback);
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                interstitialLoader.loadAd(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        // The entry is keyed by getId(), while the rewarded loader addresses the
                        // SDK by getAdUnitId(), so the two ids are separate accessors.
                        MediationAdapter.this.loadedAds.put(adUnit.getId(), interstitialLoader);
                    }
                });
            }
        });
    }

    @Override
    public void loadRewardedAd(Context context, AdUnit adUnit, RewardedListener rewardedCallback) {
        RewardedLoader rewardedLoader = new RewardedLoader(context, adUnitHolder, adUnit, errorHandler, rewardedCallback);
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                rewardedLoader.loadAd(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        MediationAdapter.this.loadedAds.put(adUnit.getId(), rewardedLoader);
                    }
                });
            }
        });
    }

}
