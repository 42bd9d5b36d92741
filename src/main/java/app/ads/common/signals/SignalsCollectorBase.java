package app.ads.common.signals;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

/** What the QueryInfo collectors share. */
public abstract class SignalsCollectorBase {

    /** Hands a generated QueryInfo on to its SignalCallback, under the ad unit id it was asked for. */
    public static class QueryInfoCallback extends QueryInfoGenerationCallback {
        private final String adUnitId;
        private final SignalCallback<QueryInfo> callback;

        public QueryInfoCallback(String adUnitId, SignalCallback<QueryInfo> callback) {
            this.adUnitId = adUnitId;
            this.callback = callback;
        }

        @Override
        public void onSuccess(QueryInfo queryInfo) {
            callback.onSuccess(adUnitId, queryInfo.getQuery(), queryInfo);
        }
    }
}
