package app.ads.common.signals;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the latest result of each ad unit id. */
public class ResultStore<T> {
    private final Map<String, T> results = new ConcurrentHashMap<>();

    public void put(String adUnitId, T result) {
        results.put(adUnitId, result);
    }

    public T get(String adUnitId) {
        return results.get(adUnitId);
    }
}
