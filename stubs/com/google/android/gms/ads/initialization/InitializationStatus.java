package com.google.android.gms.ads.initialization;

/** Stand-in for Google Mobile Ads (not served here): initialisation has completed. */
public class InitializationStatus {
}
