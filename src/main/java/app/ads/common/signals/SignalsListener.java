package app.ads.common.signals;

import app.ads.common.SignalsContext;

/** Handed in by the library's caller: it gets the signal of each ad unit asked for. */
public interface SignalsListener {
    void onSignalCollected(SignalsContext signalsContext, String adUnitId, String signal);
}
