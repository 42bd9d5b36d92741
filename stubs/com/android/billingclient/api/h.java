package com.android.billingclient.api;

/** Stand-in for Play Billing (not served here), under the short name the game calls: which purchase to consume. */
public final class h {
    private final String purchaseToken;

    private h(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static a b() {
        return new a();
    }

    public String a() {
        return purchaseToken;
    }

    public static final class a {
        private String purchaseToken;

        public a b(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public h a() {
            return new h(purchaseToken);
        }
    }
}
