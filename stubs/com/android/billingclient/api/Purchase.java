package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Play Billing (not served here), under the short name the game calls: a purchase that the account holds. */
public final class Purchase {
    private final String packageName;
    private final String orderId;
    private final List<String> products;
    private final String purchaseToken;
    boolean acknowledged;

    Purchase(String packageName, String orderId, List<String> products, String purchaseToken) {
        this.packageName = packageName;
        this.orderId = orderId;
        this.products = products;
        this.purchaseToken = purchaseToken;
    }

    public String a() {
        return packageName;
    }

    public String b() {
        return orderId;
    }

    public List<String> c() {
        return products;
    }

    /** The purchase state: 1 purchased. */
    public int d() {
        return 1;
    }

    public String e() {
        return purchaseToken;
    }

    /** The receipt. */
    public String f() {
        return "{\"orderId\":\"" + orderId + "\",\"productIds\":\"" + products + "\",\"purchaseToken\":\"" + purchaseToken + "\"}";
    }

    public boolean g() {
        return acknowledged;
    }
}
