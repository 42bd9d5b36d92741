package app.ads.mediation.rewarded;

import android.app.Activity;
import android.content.Context;

import app.ads.common.AdErrorHandler;
import app.ads.common.loading.AdLoadListener;
import app.ads.common.loading.AdUnit;

import app.ads.mediation.holder.AdUnitHolder;

import com.google.android.gms.ads.AdRequest;

/** Loads one ad of one ad unit with a request from the shared AdUnitHolder, and shows it. */
public abstract class AdLoader<T> {

    protected final Context context;
    protected final AdUnit adUnit;
    protected final AdUnitHolder adUnitHolder;
    protected final AdErrorHandler errorHandler;
    /** What the load and the show tell, set by the subclass. */
    protected Object callbacks;
    protected T ad;
    private AdLoadListener loadListener;

    protected AdLoader(Context context, AdUnit adUnit, AdUnitHolder adUnitHolder, AdErrorHandler errorHandler) {
        this.context = context;
        this.adUnit = adUnit;
        this.adUnitHolder = adUnitHolder;
        this.errorHandler = errorHandler;
    }

    public void loadAd(AdLoadListener loadListener) {
        this.loadListener = loadListener;
        load(adUnitHolder.buildAdRequest(), loadListener);
    }

    /** Keeps the ad that has loaded and tells the load listener. */
    void onAdLoaded(T ad) {
        this.ad = ad;
        loadListener.onAdLoaded();
    }

    protected abstract void load(AdRequest adRequest, AdLoadListener loadCallback);

    public abstract void show(Activity activity);
}
