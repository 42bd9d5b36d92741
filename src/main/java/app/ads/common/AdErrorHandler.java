package app.ads.common;

import com.google.android.gms.ads.AdError;

/** Handed in by the library's caller: where errors go instead of being thrown. */
public interface AdErrorHandler {
    void handleError(AdError error);
}
