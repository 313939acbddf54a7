package com.drasato.recite.utils.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A fixed pool of worker threads. A CPU-bound pool has one thread per processor plus one; an
 * IO-bound pool (downloads) has twice as many plus one.
 */
public class ThreadPool {

    private final ExecutorService executor;

    public ThreadPool(boolean cpuIntensive) {
        int cpus = Runtime.getRuntime().availableProcessors();
        executor = Executors.newFixedThreadPool(cpuIntensive ? cpus + 1 : cpus * 2 + 1);
    }

    public void submit(Runnable task) {
        executor.submit(task);
    }

    /** Queued tasks still run (and return at once when their batch is cancelled); no new ones are taken. */
    public void shutdown() {
        executor.shutdown();
    }
}
