/*
 * Loads and shows one rewarded ad through the Mobile Ads SDK on top of AdLoader. RewardedCallbacks
 * supplies both the load callback passed to RewardedAd.load and the reward listener used at show
 * time.
 */
package app.ads.mediation.rewarded;

import android.app.Activity;
import android.content.Context;

import app.ads.common.AdErrorHandler;
import app.ads.common.AdErrors;
import app.ads.common.RewardedListener;
import app.ads.common.loading.AdLoadListener;
import app.ads.common.loading.AdUnit;

import app.ads.mediation.holder.AdUnitHolder;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

public class RewardedLoader extends AdLoader<RewardedAd> {

    public RewardedLoader(Context context, AdUnitHolder adUnitHolder, AdUnit adUnit, AdErrorHandler errorHandler, RewardedListener rewardedCallback) {
        super(context, adUnit, adUnitHolder, errorHandler);

        // The casts to RewardedCallbacks in show and load rely on this assignment.
        this.callbacks = new RewardedCallbacks(rewardedCallback, this);
    }

    @Override
    public void show(Activity activity) {
        if (ad != null) {
            // Calling show before a load has set ad reports AdErrors.notLoaded through the error
            // handler instead of throwing.
            ad.show(activity, ((RewardedCallbacks)callbacks).getRewardListener());
        } else {
            errorHandler.handleError(AdErrors.notLoaded(adUnit));
        }
    }

    @Override
    protected void load(AdRequest adRequest, AdLoadListener loadCallback) {
        RewardedAd.load(context, adUnit.getAdUnitId(), adRequest, ((RewardedCallbacks)callbacks).getLoadCallback());
    }
}
