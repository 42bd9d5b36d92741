/*
 * Produces query signals for the mediation path by building the AdRequest from the shared
 * AdUnitHolder, so signals carry the same request settings as mediation ad loads.
 * QueryInfo.generate delivers its result to a QueryInfoCallback for the ad unit id, which wraps a
 * SignalCallback bound to signalsContext and queryCallback.
 */
package app.ads.mediation.query;

import android.content.Context;

import app.ads.common.SignalsContext;
import app.ads.common.signals.SignalCallback;
import app.ads.common.signals.SignalsCollector;
import app.ads.common.signals.SignalsCollectorBase;
import app.ads.common.signals.SignalsListener;

import app.ads.mediation.holder.AdUnitHolder;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

public class QueryInfoLoader extends SignalsCollectorBase implements SignalsCollector {

    private AdUnitHolder adUnitHolder;

    public QueryInfoLoader(AdUnitHolder adUnitHolder) {
        this.adUnitHolder = adUnitHolder;
    }

    @Override
    public void generateQueryInfo(final Context context, final String adUnitId, final boolean isInterstitial, SignalsContext signalsContext, SignalsListener queryCallback) {
        AdRequest adRequest = this.adUnitHolder.buildAdRequest();
        // Any call with isInterstitial false asks for the rewarded format.
        QueryInfo.generate(context, isInterstitial ? AdFormat.INTERSTITIAL : AdFormat.REWARDED, adRequest, new QueryInfoCallback(adUnitId, new SignalCallback<>(signalsContext, queryCallback)));
    }

}
