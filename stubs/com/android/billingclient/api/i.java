package com.android.billingclient.api;

/** Stand-in for Play Billing (not served here), under the short name the game calls: what a consume answers, with the purchase token. */
public interface i {
    void a(g billingResult, String purchaseToken);
}
