/*
 * Names each pool thread AsyncTask # followed by a counter starting at 1; the atomic counter keeps
 * numbers distinct when threads are created concurrently.
 */
package com.drasato.recite.task;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class PoolThreadFactory implements ThreadFactory {
     final TaskExecutor owner;
    private final AtomicInteger threadCount;

     PoolThreadFactory(TaskExecutor in) {
        owner=in;
        threadCount = new AtomicInteger(1);
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "AsyncTask #" + threadCount.getAndIncrement());
    }

}
