/*
 * Builds with no checks, where the library's builders throw on an empty list, mixed product types,
 * or a missing id or type.
 */
package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Play Billing (not served here), under the short name the game calls: which products to detail. */
public final class p {
    final List<b_2> products;

    private p(List<b_2> products) {
        this.products = products;
    }

    public static a a() {
        return new a();
    }

    public static final class a {
        private List<b_2> products;

        public a b(List<b_2> products) {
            this.products = products;
            return this;
        }

        public p a() {
            return new p(products);
        }
    }

    /** One product: its id and type. */
    public static final class b_2 {
        final String productId;
        final String productType;

        private b_2(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        public static a a() {
            return new a();
        }

        public static final class a {
            private String productId;
            private String productType;

            public a b(String productId) {
                this.productId = productId;
                return this;
            }

            public a c(String productType) {
                this.productType = productType;
                return this;
            }

            public b_2 a() {
                return new b_2(productId, productType);
            }
        }
    }
}
