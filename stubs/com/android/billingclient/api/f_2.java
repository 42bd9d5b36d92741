package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Play Billing (not served here), under the short name the game calls: what a billing flow is to sell. */
public final class f_2 {
    final List<b_2> products;

    private f_2(List<b_2> products) {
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

        public f_2 a() {
            return new f_2(products);
        }
    }

    /** One product to sell, by its details. */
    public static final class b_2 {
        final k productDetails;

        private b_2(k productDetails) {
            this.productDetails = productDetails;
        }

        public static a a() {
            return new a();
        }

        public static final class a {
            private k productDetails;

            public a b(k productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            public b_2 a() {
                return new b_2(productDetails);
            }
        }
    }
}
