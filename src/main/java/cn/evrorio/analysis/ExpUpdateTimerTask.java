/*
 * When its timer fires, removes the timer from the manager's pending timers, notifies the listener
 * with false, and cancels the timer's future.
 */
package cn.evrorio.analysis;

class ExpUpdateTimerTask implements Runnable {
    final ExpUpdateTimer timer;

    ExpUpdateTimerTask(ExpUpdateTimer expUpdateTimer) {
        this.timer = expUpdateTimer;
    }

    @Override
    public void run() {
        synchronized (this.timer.owner.pendingTimers) {
            this.timer.owner.pendingTimers.remove(this.timer);
        }
        synchronized (this.timer) {
            // Nulling the listener under the timer's lock makes any later run skip notification.
            if (this.timer.listener != null) {
                this.timer.owner.notifyListener(this.timer.listener, false);
                this.timer.listener = null;
            }
        }
        this.timer.cancel();
    }
}
