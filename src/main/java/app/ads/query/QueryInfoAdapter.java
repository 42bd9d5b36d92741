/*
 * Generates query signals outside the mediation path: each call builds a default AdRequest with no
 * shared settings and asks QueryInfo.generate for the interstitial or rewarded format. Unlike the
 * mediation collector, its SignalCallback is also handed the ResultStore from the constructor,
 * alongside signalsContext and queryCallback.
 */
package app.ads.query;

import android.content.Context;

import app.ads.common.SignalsContext;
import app.ads.common.signals.ResultStore;
import app.ads.common.signals.SignalCallback;
import app.ads.common.signals.SignalsCollector;
import app.ads.common.signals.SignalsCollectorBase;
import app.ads.common.signals.SignalsListener;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

public class QueryInfoAdapter extends SignalsCollectorBase implements SignalsCollector {

    private ResultStore<QueryInfo> resultStore;

    public QueryInfoAdapter(ResultStore<QueryInfo> resultStore) {
        this.resultStore = resultStore;
    }

    @Override
    public void generateQueryInfo(final Context context, final String adUnitId, final boolean isInterstitial, SignalsContext signalsContext, SignalsListener queryCallback) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // isInterstitial false selects the rewarded format.
        QueryInfo.generate(context, isInterstitial ? AdFormat.INTERSTITIAL : AdFormat.REWARDED, adRequest, new QueryInfoCallback(adUnitId, new SignalCallback<>(signalsContext, resultStore, queryCallback)));
    }

}
