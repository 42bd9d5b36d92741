/*
 * Defers a single call: when run, it passes n0.k and the value returned by e.a() to d.a, using the
 * two fields fixed at construction.
 */
package com.android.billingclient.api;

public final class l1 implements Runnable {
    public final i d;
    public final h e;

    public l1(i callback, h source) {
        this.d = callback;
        this.e = source;
    }

    @Override
    public final void run() {
        i callback = this.d;
        callback.a(n0.k, this.e.a());
    }
}
