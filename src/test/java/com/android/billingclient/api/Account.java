/*
 * Test helpers on the billing package's account list: clear empties it, owns adds a Purchase for a
 * sku with order id "GPA."+sku and token "token-"+sku, and holds checks whether any remaining
 * purchase lists that sku.
 */
package com.android.billingclient.api;

import java.util.List;

/** Test code alone makes the billing stand-in's account own something. */
public final class Account {
    private Account() {
    }

    public static void clear() {
        c_2.account.clear();
    }

    public static void owns(String sku) {
        c_2.account.add(new Purchase("com.cocos.game", "GPA." + sku, List.of(sku), "token-" + sku));
    }

    public static boolean holds(String sku) {
        return c_2.account.stream().anyMatch(purchase -> purchase.c().contains(sku));
    }
}
