package com.bytebrew.bytebrewlibrary;

import android.util.Log;

/** Stand-in for the ByteBrew SDK (not served here), under the names the game calls: events go to the log, tag ByteBrew. */
public final class a {
    private static final String TAG = "ByteBrew";

    private a() {
    }

    /** A custom event. */
    public static void b(String event) {
        Log.i(TAG, "event " + event);
    }

    /** A custom event with its parameters, "key=value;" each. */
    public static void c(String event, String parameters) {
        Log.i(TAG, "event " + event + " " + parameters);
    }

    /** An ad impression. */
    public static void e(b_2 type, String placement, String adUnitId, String provider) {
        Log.i(TAG, "ad " + type + " placement=" + placement + " unit=" + adUnitId + " provider=" + provider);
    }

    /** An in-app purchase. */
    public static void f(String store, String currency, float amount, String itemId, String category, String orderId, String receipt) {
        Log.i(TAG, "purchase " + itemId + " " + amount + " " + currency + " store=" + store + " order=" + orderId);
    }
}
