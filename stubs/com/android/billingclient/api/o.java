package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Play Billing (not served here), under the short name the game calls: where the purchases of a billing flow go. */
public interface o {
    void onPurchasesUpdated(g billingResult, List<Purchase> purchases);
}
