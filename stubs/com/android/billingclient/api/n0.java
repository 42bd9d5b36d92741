package com.android.billingclient.api;

/** Stand-in for Play Billing (not served here), under the short name the game calls: the results it keeps at hand. */
public final class n0 {
    /** The service is not connected. */
    public static final g k = new g(-1);

    private n0() {
    }
}
