package app.ads.common;

/** Handed in by the library's caller with a signals request, and handed back with each signal. */
public interface SignalsContext {
}
