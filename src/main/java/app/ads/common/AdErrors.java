/*
 * Builds the notLoaded AdError with code NOT_LOADED and a message naming both the caller's id and
 * the network ad unit id.
 */
package app.ads.common;

import app.ads.common.loading.AdUnit;

import com.google.android.gms.ads.AdError;

/** The errors this library reports. */
public final class AdErrors {
    public static final int NOT_LOADED = 100;

    private AdErrors() {
    }

    public static AdError notLoaded(AdUnit adUnit) {
        return new AdError(NOT_LOADED, "No ad has loaded for " + adUnit.getId() + " (" + adUnit.getAdUnitId() + ")");
    }
}
