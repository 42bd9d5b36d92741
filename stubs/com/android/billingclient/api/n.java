package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Play Billing (not served here), under the short name the game calls: what a purchases query answers. */
public interface n {
    void a(g billingResult, List<Purchase> purchases);
}
