package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (not served here): the ad formats that signals are asked for. */
public enum AdFormat {
    INTERSTITIAL,
    REWARDED
}
