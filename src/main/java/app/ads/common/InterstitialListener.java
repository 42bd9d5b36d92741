package app.ads.common;

import com.google.android.gms.ads.AdError;

/** Handed in by the library's caller: what one ad load tells. */
public interface InterstitialListener {
    void onAdLoaded();

    void onAdFailedToLoad(AdError error);
}
