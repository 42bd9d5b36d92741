package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Play Billing (not served here), under the short name the game calls: what a product details query answers. */
public interface l {
    void a(g billingResult, List<k> productDetails);
}
