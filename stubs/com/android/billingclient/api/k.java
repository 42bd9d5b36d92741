package com.android.billingclient.api;

/** Stand-in for Play Billing (not served here), under the short name the game calls: a product's details. */
public final class k {
    private final String productId;
    private final String title;
    private final a offer;

    k(String productId, String title, a offer) {
        this.productId = productId;
        this.title = title;
        this.offer = offer;
    }

    public String a() {
        return title;
    }

    public a b() {
        return offer;
    }

    public String c() {
        return productId;
    }

    /** The one-time purchase offer: its price. */
    public static final class a {
        private final String formattedPrice;
        private final long priceMicros;
        private final String currencyCode;

        a(String formattedPrice, long priceMicros, String currencyCode) {
            this.formattedPrice = formattedPrice;
            this.priceMicros = priceMicros;
            this.currencyCode = currencyCode;
        }

        public String a() {
            return formattedPrice;
        }

        public long b() {
            return priceMicros;
        }

        public String c() {
            return currencyCode;
        }
    }
}
