package com.drasato.recite.sync2;

import java.util.LinkedList;

/**
 * The queue BackgroundTask.enqueue puts tasks on: tasks start in queue order, at most
 * MAX_RUNNING at once; each finished task (onTaskFinished) lets the next one start.
 */
public class TaskDispatcher {

    static final int MAX_RUNNING = 3;

    /** Waiting tasks, first to run at the head; BackgroundTask locks it while it changes it. */
    public static final LinkedList<BackgroundTask> waitingTasks = new LinkedList<BackgroundTask>();

    private static final TaskDispatcher instance = new TaskDispatcher();

    private int running;

    public static TaskDispatcher getInstance() {
        return instance;
    }

    /** Starts waiting tasks while fewer than MAX_RUNNING run. */
    public static void dispatch() {
        synchronized (waitingTasks) {
            while (instance.running < MAX_RUNNING && !waitingTasks.isEmpty()) {
                BackgroundTask task = waitingTasks.removeFirst();
                if (BackgroundTask.getRegistry().get(task.getTag()) == task) {
                    BackgroundTask.getRegistry().remove(task.getTag());
                }
                instance.running++;
                task.startThread();
            }
        }
    }

    public void onTaskFinished() {
        synchronized (waitingTasks) {
            if (running > 0) {
                running--;
            }
        }
        dispatch();
    }
}
