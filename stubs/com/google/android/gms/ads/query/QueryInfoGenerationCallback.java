package com.google.android.gms.ads.query;

/** Stand-in for Google Mobile Ads (not served here). */
public abstract class QueryInfoGenerationCallback {
    public abstract void onSuccess(QueryInfo queryInfo);
}
