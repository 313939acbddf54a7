/*
 * Base for units of work that run on their own thread: enqueue puts the task in TaskDispatcher's
 * waiting list, startThread runs run on a new thread, and run calls execute and then tells the
 * dispatcher the task is done. execute tries process first and falls back to doWork with retries,
 * then reports to the finish listener and the system finish listener. Cancelling only sets the
 * state to without, which execute checks before each attempt and before the finish listener.
 */
package com.drasato.recite.sync2;

import com.drasato.recite.util.Logger;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

public abstract class BackgroundTask<P, R> implements Runnable, Observer, Executable<P, R> {

    /**
     * Set by process or doWork; run hands whatever is stored here to the finish listener even
     * after a failure.
     */
    protected R result;
    protected P parameter;

    public String getTag() {
        return tag;
    }

    protected String tag;

    /**
     * Compared by identity in execute: doWork can throw this instance to end the retry loop
     * without sleeping.
     */
    protected static final Exception cancelledException = new Exception("The state is without");

    private static HashMap<String, BackgroundTask> taskRegistry;

    public static HashMap<String, BackgroundTask> getRegistry() {
        if (taskRegistry == null) {
            taskRegistry = new HashMap<String, BackgroundTask>();
        }
        return taskRegistry;
    }

    /**
     * Number of doWork attempts, so the default 1 is a single try; retryDelay is the pause in
     * milliseconds after a failed one.
     */
    protected int retryCount = 1;
    protected int retryDelay = 1000;

    protected OnFinishListener<P, R> finishListener;

    public void setSystemFinishListener(OnSystemFinishListener systemFinishListener) {
        this.systemFinishListener = systemFinishListener;
    }

    protected OnSystemFinishListener systemFinishListener;

    protected TaskStartListener preListener;
    protected TaskBeginListener startListener;

    protected int taskId = -1;

    protected TaskPriority priority = TaskPriority.min;

    protected BackgroundTask() {
    }

    protected Thread thread;

    TaskState state = TaskState.untreated;

    final void startThread() {
        thread = new Thread(this);
        thread.start();
    }

    public void cancel() {
        state = TaskState.without;
    }

    /**
     * Holding the waiting-list lock, a task whose tag is already registered is marked cancelled
     * yet still queued; otherwise it is registered. Removing before adding leaves one entry, at
     * the tail for min and the head for max.
     */
    public void enqueue() {
        if (this.priority == null) {
            this.priority = TaskPriority.min;
        }
        synchronized (TaskDispatcher.waitingTasks) {
            if (getTag() != null && getRegistry().get(getTag()) != null) {
                cancel();
            } else getRegistry().put(getTag(), this);

            switch (priority) {
                case min:
                    TaskDispatcher.waitingTasks.remove(this);
                    TaskDispatcher.waitingTasks.add(this);
                    break;
                case max:
                    TaskDispatcher.waitingTasks.remove(this);
                    TaskDispatcher.waitingTasks.addFirst(this);
                    break;
            }
            TaskDispatcher.dispatch();
        }
    }

    public void onCancelled() {

    }

    public R process(P parameter) {
        return this.result;
    }

    public final Object execute() throws Exception {
        if (this.startListener != null)
            this.startListener.onBegin(this);
        if (this.preListener != null)
            this.preListener.onStart(this);

        this.state = TaskState.running;
        this.result = process(this.parameter);


        Exception lastException = null;
        // lastException is cleared at the start of each attempt, so with retryCount 3 and only the
        // first two tries failing, nothing is thrown; if every try fails, the last exception is
        // thrown before any listener runs. A non-null result from process skips doWork.
        if (result == null) {
            for (int i = 0; i < this.retryCount; i++) {
                try {
                    if (this.state == TaskState.without) {
                        break;
                    }
                    lastException = null;
                    this.result = doWork(this, this.parameter);
                    Logger.info("result=" + this.result);
                    break;
                } catch (Exception e) {
                    lastException = e;
                    if (e == cancelledException) {
                        break;
                    }
                    e.printStackTrace();

                    try {
                        Thread.sleep(this.retryDelay);
                    } catch (Exception sleepException) {
                        sleepException.printStackTrace();
                    }
                }
            }
        }

        if (lastException != null)
            throw lastException;

        // A cancelled task skips its own finish listener but still reaches the system listener.
        if (this.state != TaskState.without) {
            if (this.finishListener != null) {
                this.finishListener.onFinish(this, this.result);
            }
        }

        if (this.systemFinishListener != null) {
            this.systemFinishListener.onSystemFinish(this, this.result);
        }
        this.state = TaskState.finsh;
        return this.result;

    }

    public abstract R doWork(BackgroundTask<P, R> task, P param) throws Exception;

    /**
     * Interrupting the thread cuts short a retry sleep, and retryCount 0 keeps the loop from
     * starting another attempt.
     */
    @Override
    public void update(Observable observable, Object data) {
        observable.deleteObserver(this);
        onCancelled();
        cancel();
        if (this.thread != null) {
            this.thread.interrupt();
        }
        this.retryCount = 0;
    }

    /**
     * On failure the system listener gets the exception in place of the result; onTaskFinished
     * runs after success or any caught Exception.
     */
    @Override
    public void run() {
        try {
            execute();
        } catch (Exception e) {
            e.printStackTrace();

            if (this.state != TaskState.without) this.state = TaskState.error;

            if (this.state != TaskState.without) {
                if (this.finishListener != null) {
                    this.finishListener.onFinish(this, this.result);
                }
            }

            if (this.systemFinishListener != null) {
                this.systemFinishListener.onSystemFinish(this, e);
            }
        }
        TaskDispatcher.getInstance().onTaskFinished();

    }

    /**
     * 添加队列完成事件的侦听
     */
    public BackgroundTask setFinishListener(OnFinishListener<P, R> finishListener) {
        this.finishListener = finishListener;
        return this;
    }

    public enum TaskPriority {
        max, min
    }

    public enum TaskState {
        untreated, wait, error, finsh, running, without
    }

    public int getTaskId() {
        return taskId;
    }

    public BackgroundTask setTaskId(int taskId) {
        this.taskId = taskId;
        return this;
    }

    public interface OnFinishListener<P, R> {
        void onFinish(BackgroundTask<P, R> task, R result);
    }

    public interface TaskStartListener {
        void onStart(BackgroundTask task);
    }


    public interface TaskBeginListener {
        void onBegin(BackgroundTask task);
    }


    public interface OnSystemFinishListener {
        void onSystemFinish(BackgroundTask task, Object result);
    }

}
