/*
 * Loads and shows interstitial ads for one ad unit on top of the base loader. A load hands the
 * holder's request and the unit id to InterstitialAd.load. On success the base class stores the ad
 * and tells its load listener, and then the interstitial listener is told. A failure reaches only
 * the interstitial listener. Show needs a stored ad and otherwise reports a not-loaded error.
 */
package app.ads.mediation.rewarded;

import android.app.Activity;
import android.content.Context;

import app.ads.common.AdErrorHandler;
import app.ads.common.AdErrors;
import app.ads.common.InterstitialListener;
import app.ads.common.loading.AdLoadListener;
import app.ads.common.loading.AdUnit;

import app.ads.mediation.holder.AdUnitHolder;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/** Loader for interstitial ads. */
public class InterstitialLoader extends AdLoader<InterstitialAd> {

    private final InterstitialListener listener;

    public InterstitialLoader(Context context, AdUnitHolder adUnitHolder, AdUnit adUnit, AdErrorHandler errorHandler, InterstitialListener interstitialCallback) {
        super(context, adUnit, adUnitHolder, errorHandler);
        this.listener = interstitialCallback;
    }

    @Override
    public void show(Activity activity) {
        if (ad != null) {
            ad.show(activity);
        } else {
            // Reached when show comes before any successful load.
            errorHandler.handleError(AdErrors.notLoaded(adUnit));
        }
    }

    @Override
    protected void load(AdRequest adRequest, AdLoadListener loadCallback) {
        InterstitialAd.load(context, adUnit.getAdUnitId(), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // Stores the ad before the listener below hears of it, so a show made from that
                // listener finds it set.
                InterstitialLoader.this.onAdLoaded(interstitialAd);
                listener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                listener.onAdFailedToLoad(error);
            }
        });
    }
}
