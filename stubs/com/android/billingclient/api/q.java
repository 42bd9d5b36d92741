package com.android.billingclient.api;

/** Stand-in for Play Billing (not served here), under the short name the game calls: which purchases to list. */
public final class q {
    final String productType;

    private q(String productType) {
        this.productType = productType;
    }

    public static a a() {
        return new a();
    }

    public static final class a {
        private String productType;

        public a b(String productType) {
            this.productType = productType;
            return this;
        }

        public q a() {
            return new q(productType);
        }
    }
}
