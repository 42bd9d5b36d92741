package com.android.billingclient.api;

/** Stand-in for Play Billing (not served here), under the short name the game calls: what an acknowledgement answers. */
public interface b_2 {
    void a(g billingResult);
}
