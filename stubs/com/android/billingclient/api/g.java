package com.android.billingclient.api;

/** Stand-in for Play Billing (not served here), under the short name the game calls: a billing result. 0 OK, 1 user canceled, 8 item not owned, -1 service disconnected. */
public final class g {
    private final int responseCode;

    g(int responseCode) {
        this.responseCode = responseCode;
    }

    public int a() {
        return responseCode;
    }
}
