package com.google.android.gms.ads.initialization;

/** Stand-in for Google Mobile Ads (not served here). */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
