package app.ads.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the library's tasks one after another on its own thread, not the caller's. */
public final class TaskRunner {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "app.ads");
        thread.setDaemon(true);
        return thread;
    });

    private TaskRunner() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
