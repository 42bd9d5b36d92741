package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (not served here): what a banner tells. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdImpression() {
    }
}
