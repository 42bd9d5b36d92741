package com.android.billingclient.api;

/** Stand-in for Play Billing (not served here), under the short name the game calls: what a connection tells. */
public interface e_2 {
    void a(g billingResult);

    void onBillingServiceDisconnected();
}
