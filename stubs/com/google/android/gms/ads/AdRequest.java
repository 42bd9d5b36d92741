package com.google.android.gms.ads;

import android.os.Bundle;

/** Stand-in for Google Mobile Ads (not served here): a request with its network extras. */
public class AdRequest {
    /**
     * Unlike the SDK's AdRequest, this stub gives no getNetworkExtrasBundle; the extras serve
     * toString only.
     */
    private final Bundle extras;
    private final String requestAgent;

    private AdRequest(Builder builder) {
        this.extras = builder.extras;
        this.requestAgent = builder.requestAgent;
    }

    @Override
    public String toString() {
        return "agent=" + requestAgent + " extras=" + extras;
    }

    public static class Builder {
        private final Bundle extras = new Bundle();
        private String requestAgent = "";

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            extras.putBundle(adapterClass.getSimpleName(), networkExtras);
            return this;
        }

        public Builder setRequestAgent(String requestAgent) {
            this.requestAgent = requestAgent;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
