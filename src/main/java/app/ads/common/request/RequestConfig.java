package app.ads.common.request;

/** What every request of one adapter carries: the app's id. */
public class RequestConfig {
    private final String appId;

    public RequestConfig(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
