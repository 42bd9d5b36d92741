package app.ads.common;

import android.app.Activity;
import android.content.Context;

import app.ads.common.loading.AdUnit;
import app.ads.common.signals.SignalsCollector;
import app.ads.common.signals.SignalsListener;

import app.ads.mediation.rewarded.AdLoader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of an ad provider: signals come from its SignalsCollector, and the ads it has loaded are
 * kept by the id of their ad unit until they are shown.
 */
public abstract class AdAdapter {

    protected final AdErrorHandler errorHandler;
    protected SignalsCollector signalsCollector;
    protected final Map<String, AdLoader<?>> loadedAds = new ConcurrentHashMap<>();

    protected AdAdapter(AdErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    public void getSignals(Context context, String[] interstitialIds, String[] rewardedIds, SignalsContext signalsContext, SignalsListener listener) {
        for (String adUnitId : interstitialIds) {
            signalsCollector.generateQueryInfo(context, adUnitId, true, signalsContext, listener);
        }
        for (String adUnitId : rewardedIds) {
            signalsCollector.generateQueryInfo(context, adUnitId, false, signalsContext, listener);
        }
    }

    /** An ad unit with no loaded ad is reported to the error handler as notLoaded. */
    public void show(Activity activity, AdUnit adUnit) {
        AdLoader<?> ad = loadedAds.get(adUnit.getId());
        if (ad != null) {
            ad.show(activity);
        } else {
            errorHandler.handleError(AdErrors.notLoaded(adUnit));
        }
    }
}
