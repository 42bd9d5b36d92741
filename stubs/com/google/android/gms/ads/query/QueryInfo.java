package com.google.android.gms.ads.query;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

/** Stand-in for Google Mobile Ads (not served here): signals for a format, made from it and the request. */
public class QueryInfo {
    private final String query;

    private QueryInfo(String query) {
        this.query = query;
    }

    public static void generate(Context context, AdFormat format, AdRequest request, QueryInfoGenerationCallback callback) {
        Log.i("MobileAds", "signals " + format);
        FullScreenAd.post(() -> callback.onSuccess(new QueryInfo(format + " " + request)));
    }

    public String getQuery() {
        return query;
    }
}
