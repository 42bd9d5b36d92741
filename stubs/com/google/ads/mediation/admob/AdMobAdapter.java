package com.google.ads.mediation.admob;

/** Stand-in for Google Mobile Ads' AdMob adapter (not served here): it names the extras of a request. */
public class AdMobAdapter {
}
