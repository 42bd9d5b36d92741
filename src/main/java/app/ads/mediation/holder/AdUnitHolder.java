package app.ads.mediation.holder;

import app.ads.common.request.RequestConfig;

import com.google.android.gms.ads.AdRequest;

/** Builds every request of one adapter from its RequestConfig. */
public class AdUnitHolder {
    private final RequestConfig config;

    public AdUnitHolder(RequestConfig config) {
        this.config = config;
    }

    public AdRequest buildAdRequest() {
        return new AdRequest.Builder().setRequestAgent(config.getAppId()).build();
    }
}
