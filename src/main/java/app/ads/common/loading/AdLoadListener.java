package app.ads.common.loading;

/** Told once an ad has loaded. */
public interface AdLoadListener {
    void onAdLoaded();
}
