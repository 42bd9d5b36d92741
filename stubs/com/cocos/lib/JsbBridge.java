package com.cocos.lib;

import android.util.Log;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Cocos engine's script bridge (the engine is a host, not rebuilt). The script
 * calls Java with callByScript, on the engine's own thread as the engine does, and returns when
 * the call has; what Java sends back with sendToScript goes to the log, tag "script".
 */
public class JsbBridge {
    public interface ICallback {
        void onScript(String arg0, String arg1);
    }

    private static final ExecutorService ENGINE = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "engine");
        thread.setDaemon(true);
        return thread;
    });
    private static ICallback callback;

    public static void setCallback(ICallback cb) {
        callback = cb;
    }

    public static void sendToScript(String arg0, String arg1) {
        Log.i("script", arg0 + " " + arg1);
    }

    public static void callByScript(String arg0, String arg1) throws InterruptedException {
        try {
            ENGINE.submit(() -> callback.onScript(arg0, arg1)).get();
        } catch (ExecutionException e) {
            throw new IllegalStateException(arg0 + " failed", e.getCause());
        }
    }
}
