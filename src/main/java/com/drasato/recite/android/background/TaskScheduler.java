package com.drasato.recite.android.background;

import java.util.LinkedList;

/**
 * Runs the enqueued BackgroundTasks one after another, each on its own thread, in queue order
 * (Priority.max tasks are put at the head by enqueue). A task cancelled while waiting still gets its
 * turn: its runTask skips execute.
 */
public class TaskScheduler {
    static final LinkedList<BackgroundTask> queue = new LinkedList<BackgroundTask>();
    private static final TaskScheduler instance = new TaskScheduler();
    /** The task whose thread is running, or null. */
    private static BackgroundTask running;

    public static TaskScheduler getInstance() {
        return instance;
    }

    /** Starts the next waiting task when none is running. */
    static void dispatch() {
        synchronized (queue) {
            if (running == null && !queue.isEmpty()) {
                running = queue.poll();
                running.startThread();
            }
        }
    }

    /** Called by a task's thread when it has run; the next one starts. */
    void onTaskFinished() {
        synchronized (queue) {
            running = null;
        }
        dispatch();
    }
}
