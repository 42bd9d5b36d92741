package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

/**
 * Stand-in for Google Mobile Ads (not served here): what its full-screen ads share. A load answers
 * on the main looper with the ad, or with a LoadAdError for an empty ad unit id; show runs shown,
 * then the reward where there is one, then dismissed. An ad shown once its lifetime since loading
 * has passed fails to show.
 */
public abstract class FullScreenAd {
    static final String TAG = "MobileAds";

    final String kind;
    final String adUnitId;
    private final long lifetimeMillis;
    long loadedAt;
    private FullScreenContentCallback callback = new FullScreenContentCallback() {
    };

    protected FullScreenAd(String kind, String adUnitId, long lifetimeHours) {
        this.kind = kind;
        this.adUnitId = adUnitId;
        this.lifetimeMillis = lifetimeHours * 3600000;
    }

    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    protected static <T extends FullScreenAd> void load(T ad, AdRequest request, AdLoadCallback<T> callback) {
        Log.i(TAG, ad.kind + " load " + ad.adUnitId + " " + request);
        ad.loadedAt = SystemClock.elapsedRealtime();
        post(() -> {
            if (TextUtils.isEmpty(ad.adUnitId)) {
                callback.onAdFailedToLoad(new LoadAdError(1, "No " + ad.kind + " ad: the ad unit id is empty"));
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    protected void present(Runnable reward) {
        if (SystemClock.elapsedRealtime() - loadedAt > lifetimeMillis) {
            Log.i(TAG, kind + " failed to show " + adUnitId + ": expired");
            callback.onAdFailedToShowFullScreenContent(new AdError(3, "The ad has expired"));
            return;
        }
        Log.i(TAG, kind + " shown " + adUnitId);
        callback.onAdShowedFullScreenContent();
        if (reward != null) {
            reward.run();
        }
        Log.i(TAG, kind + " dismissed " + adUnitId);
        callback.onAdDismissedFullScreenContent();
    }
}
