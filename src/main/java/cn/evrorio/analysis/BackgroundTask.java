/*
 * Runs on the main thread after a pause and marks the app backgrounded, notifying the controller
 * once per transition.
 */
package cn.evrorio.analysis;

class BackgroundTask implements Runnable {
    final ForegroundTracker tracker;

    BackgroundTask(ForegroundTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        // Does nothing if an activity resumed in the meantime, since resuming clears paused.
        if (this.tracker.foreground && this.tracker.paused) {
            this.tracker.foreground = false;
            ErrorLogger.log("app is background!");
            this.tracker.controller.onBackground();
        }
    }
}
