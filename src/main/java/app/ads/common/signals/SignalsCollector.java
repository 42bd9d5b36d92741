package app.ads.common.signals;

import android.content.Context;

import app.ads.common.SignalsContext;

/** Collects the signals of one ad unit for the SignalsListener. */
public interface SignalsCollector {
    void generateQueryInfo(Context context, String adUnitId, boolean isInterstitial, SignalsContext signalsContext, SignalsListener queryCallback);
}
