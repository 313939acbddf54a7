/*
 * Holds a scheduled task that notifies its listener through the owning ExpManager after a delay;
 * the task clears the listener once it fires.
 */
package cn.evrorio.analysis;

import java.util.concurrent.ScheduledFuture;

class ExpUpdateTimer {
    final ExpManager owner;
    private ScheduledFuture future;
    OnExpUpdateListener listener;
    private Runnable task;

    ExpUpdateTimer(ExpManager manager, OnExpUpdateListener onExpUpdateListener, int i) {
        this.owner = manager;
        this.task = new ExpUpdateTimerTask(this);
        this.listener = onExpUpdateListener;
        // Without a listener or a positive delay nothing is scheduled and future stays null.
        if (this.listener != null && i > 0) {
            this.future = TaskScheduler.schedule(this.task, i);
        }
    }

    final void cancel() {
        TaskScheduler.cancel(this.future, false);
    }
}
