package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (not served here): what a full-screen ad tells while it shows. */
public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
