package app.ads.common.loading;

/** An ad unit: the caller's id for it and the ad network's ad unit id. */
public class AdUnit {
    private final String id;
    private final String adUnitId;

    public AdUnit(String id, String adUnitId) {
        this.id = id;
        this.adUnitId = adUnitId;
    }

    public String getId() {
        return id;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
