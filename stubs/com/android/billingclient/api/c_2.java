/*
 * The account's purchases sit in one static list that every client reads, and connecting a client
 * makes every earlier one answer as disconnected, while clients of the library each keep their own
 * connection.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Play Billing (not served here), under the short names the game calls: the billing
 * client. It connects, then answers on the main looper: product details from a small catalogue,
 * the account's purchases (none unless test code adds one), acknowledgements and consumes of the
 * purchases it holds. It answers unpaid: a billing flow ends in USER_CANCELED with no purchase.
 * One client holds the connection: a newer one takes it over.
 */
public final class c_2 {
    private static final String TAG = "Billing";
    private static final Map<String, k> CATALOGUE = new LinkedHashMap<>();
    /** What the account owns. */
    static final List<Purchase> account = new CopyOnWriteArrayList<>();
    private static volatile c_2 connected;

    static {
        offer("com.ramadan.run.ketupat1", "Ketupat 1", 15000);
        offer("com.ramadan.run.ketupat2", "Ketupat 2", 29000);
        offer("com.ramadan.run.ketupat3", "Ketupat 3", 59000);
        offer("com.ramadan.run.removeads1", "Remove Ads 1", 25000);
        offer("com.ramadan.run.removeads2", "Remove Ads 2", 45000);
        offer("com.ramadan.run.removeads3", "Remove Ads 3", 75000);
    }

    private final o purchasesListener;

    private c_2(o purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    private static void offer(String productId, String title, long rupiah) {
        String price = String.format(Locale.ROOT, "Rp %,d", rupiah).replace(',', '.');
        CATALOGUE.put(productId, new k(productId, title, new k.a(price, rupiah * 1000000L, "IDR")));
    }

    public static a d(Context context) {
        return new a();
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    private g result(int responseCode) {
        return connected == this ? new g(responseCode) : n0.k;
    }

    /** The account's purchase with this token, while this client is connected. */
    private Purchase held(String purchaseToken) {
        for (Purchase purchase : connected == this ? account : List.<Purchase>of()) {
            if (purchase.e().equals(purchaseToken)) {
                return purchase;
            }
        }
        return null;
    }

    public void g(e_2 listener) {
        Log.i(TAG, "startConnection");
        post(() -> {
            connected = this;
            listener.a(new g(0));
        });
    }

    public void e(p params, l listener) {
        List<k> details = new ArrayList<>();
        for (p.b_2 product : params.products) {
            if (connected == this && CATALOGUE.containsKey(product.productId)) {
                details.add(CATALOGUE.get(product.productId));
            }
        }
        g answer = result(0);
        Log.i(TAG, "queryProductDetails: " + details.size() + " of " + params.products.size());
        post(() -> listener.a(answer, details));
    }

    public void f(q params, n listener) {
        List<Purchase> purchases = new ArrayList<>(connected == this ? account : List.of());
        g answer = result(0);
        Log.i(TAG, "queryPurchases " + params.productType + ": " + purchases.size());
        post(() -> listener.a(answer, purchases));
    }

    public g c(Activity activity, f_2 params) {
        Log.i(TAG, "launchBillingFlow " + params.products.get(0).productDetails.c() + ": not paid");
        post(() -> purchasesListener.onPurchasesUpdated(new g(1), null));
        return new g(0);
    }

    public void a(com.android.billingclient.api.a params, b_2 listener) {
        Purchase purchase = held(params.purchaseToken);
        if (purchase != null) {
            purchase.acknowledged = true;
        }
        g answer = result(purchase != null ? 0 : 8);
        Log.i(TAG, "acknowledge " + params.purchaseToken + ": " + answer.a());
        post(() -> listener.a(answer));
    }

    public void b(h params, i listener) {
        if (connected != this) {
            post(new l1(listener, params));
            return;
        }
        Purchase purchase = held(params.a());
        account.remove(purchase);
        g answer = result(purchase != null ? 0 : 8);
        Log.i(TAG, "consume " + params.a() + ": " + answer.a());
        post(() -> listener.a(answer, params.a()));
    }

    public static final class a {
        private o purchasesListener;

        /** Pending purchases are enabled. */
        public a b() {
            return this;
        }

        public a c(o purchasesListener) {
            this.purchasesListener = purchasesListener;
            return this;
        }

        /**
         * Builds without checking that a purchases listener was given or that pending purchases
         * were enabled (b() does nothing), where the library's builder throws; d() also ignores
         * its context.
         */
        public c_2 a() {
            return new c_2(purchasesListener);
        }
    }
}
