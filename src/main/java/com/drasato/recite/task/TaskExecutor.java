/*
 * Wraps one ThreadPoolExecutor sized at two fixed threads or scaled to the processor count, runs
 * submitted Thread objects as plain Runnables, and tears the pool down in destroy.
 */
package com.drasato.recite.task;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    private int cpuCount = Runtime.getRuntime().availableProcessors();
    private int corePoolSize = 2;
    private int maxPoolSize = 2;

    private int keepAliveSeconds = 1;
    private ThreadFactory threadFactory;

    private boolean relyOnCpu;

    BlockingQueue<Runnable> workQueue;
    ThreadPoolExecutor executor;


    public TaskExecutor(boolean isRelyCpu) {
        threadFactory= new PoolThreadFactory(this);
        this.relyOnCpu=isRelyCpu;
        // With CPU scaling, four processors give 4 core and 9 maximum threads; because the queue
        // is unbounded, tasks beyond the core threads wait in it rather than starting extra
        // threads.
        if (isRelyCpu) {
            corePoolSize = cpuCount;
            maxPoolSize = corePoolSize * 2 + 1;
        } else {
            corePoolSize = 2;
            maxPoolSize = 2;
        }
        workQueue = new LinkedBlockingQueue<Runnable>();
        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveSeconds,
                TimeUnit.SECONDS, workQueue, threadFactory);
    }

    /**
     * A pool thread calls the given Thread's run method, so the Thread object itself is never
     * started.
     */
    public void execute(Thread thread) {
        if (!executor.isShutdown()) {
            executor.execute(thread);
        }

    }

    public void destroy() {

        try {
            if (executor != null) {
                executor.shutdown();
                // shutdownNow interrupts running tasks and removes queued ones; the loop then
                // clears anything still left in the queue.
                executor.shutdownNow();
                executor.getQueue();
                while (executor.getQueue().size() != 0) {
                    Runnable runnable = executor.getQueue().poll();
                    executor.remove(runnable);
                }
                executor = null;
            }
            threadFactory = null;
            workQueue = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
