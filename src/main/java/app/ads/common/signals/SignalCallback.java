package app.ads.common.signals;

import app.ads.common.SignalsContext;

/**
 * Where one ad unit's signal goes: into the ResultStore where there is one, then to the
 * SignalsListener with the caller's SignalsContext.
 */
public class SignalCallback<T> {
    private final SignalsContext signalsContext;
    private final ResultStore<T> resultStore;
    private final SignalsListener listener;

    public SignalCallback(SignalsContext signalsContext, SignalsListener listener) {
        this(signalsContext, null, listener);
    }

    public SignalCallback(SignalsContext signalsContext, ResultStore<T> resultStore, SignalsListener listener) {
        this.signalsContext = signalsContext;
        this.resultStore = resultStore;
        this.listener = listener;
    }

    public void onSuccess(String adUnitId, String signal, T result) {
        if (resultStore != null) {
            resultStore.put(adUnitId, result);
        }
        listener.onSignalCollected(signalsContext, adUnitId, signal);
    }
}
