/*
 * Wraps a unit of work so it can be queued on TaskScheduler.queue, run on its own thread, retried
 * on failure and reported through listeners. enqueue registers the task in a static tag map, puts
 * it at the head or tail of the queue by priority, and asks the scheduler to dispatch. startThread
 * runs run() on a new thread, which calls runTask and then tells the scheduler the task has
 * finished. The state field is shared between that thread and callers of cancel or update: once it
 * becomes without, no further attempts start and the success listener is skipped.
 */
package com.drasato.recite.android.background;

import com.drasato.recite.util.Logger;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * 后台任务的封装
 *
 * @param <P> 任务执行的参数类型
 * @param <R> 任务执行的结果类型
 */
public abstract class BackgroundTask<P, R> implements Runnable, Observer {
    /**
     * Created lazily by getTasks; enqueue reaches it only while holding the lock on
     * TaskScheduler.queue.
     */
    private static HashMap<String, BackgroundTask> tasks;

    public static HashMap<String, BackgroundTask> getTasks() {
        if (tasks == null) {
            tasks = new HashMap<>();
        }
        return tasks;
    }

    /**
     * 任务标识
     */
    protected String tag;

    public String getTag() {
        return tag;
    }

    /**
     * 当前任务的执行的线程，可以在内部任务执行函数内部进行线程的休眠，等待
     */
    protected Thread thread;

    protected BackgroundTask() {
    }

    public void cancel() {
        state = TaskState.without;
    }

    public static enum Priority {
        max,//优先处理
        min//最后处理
    }

    protected Priority queuePriority = Priority.min;

    /**
     * A task whose non-null tag is already in the map is marked cancelled but is still queued, and
     * the map entry is left unchanged. A null tag goes to the else branch and is stored under the
     * null key. Removing the task before adding it keeps it in the queue only once, even when it
     * is enqueued again.
     */
    public void enqueue() {
        if (queuePriority == null) {
            queuePriority = Priority.min;
        }
        synchronized (TaskScheduler.queue) {
            if (this.getTag() != null && BackgroundTask.getTasks().get(this.getTag()) != null) {
                cancel();
            } else {
                BackgroundTask.getTasks().put(this.getTag(), this);
            }
            switch (queuePriority) {
                case max:
                    TaskScheduler.queue.remove(this);
                    TaskScheduler.queue.addFirst(this);
                    break;
                case min:
                    TaskScheduler.queue.remove(this);
                    TaskScheduler.queue.add(this);
                    break;
            }
            TaskScheduler.dispatch();
        }
    }

    protected int retryCount = 1;//当出现异常时自动重做的次数，默认为1
    protected int retryDelay = 1000;//重做任务的延迟
    /**
     * Package-private so the scheduler can read it; runTask, run, cancel and update all write it.
     */
    TaskState state = TaskState.untreated;//任务的状态

    protected P input;//任务的参数
    protected R result;//任务的执行结果
    protected StartListener startListener;
    protected SuccessListener<P, R> successListener;
    protected PreListener preListener;
    protected ResultListener resultListener;

    /**
     * Each call starts a fresh thread and overwrites the field, so update interrupts only the
     * latest one.
     */
    final void startThread() {
        thread = new Thread(this);
        thread.start();
    }

    /**
     * 任务被抛弃时用于停止的异常
     */
    protected static final Exception stopException = new Exception("The state is without");

    public static enum TaskState {
        untreated,//未处理
        wait,//等待执行
        error,//错误状态
        finsh,//执行完成
        running,//运行中
        without//被抛弃
    }

    /**
     * 开始监听
     */
    public static interface PreListener {
        public void onPre(BackgroundTask task);
    }

    /**
     * 任务开始监听
     */
    public static interface StartListener {
        public void onStart(BackgroundTask task);
    }

    /**
     * 任务执行成功监听
     */
    public static interface SuccessListener<P, R> {
        public void onSuccess(BackgroundTask<P, R> task, R r);
    }

    /**
     * 任务执行完成监听
     */
    public static interface ResultListener {
        public void onResult(BackgroundTask task, Object r);
    }

    /**
     * 任务被中断时的回调
     */
    public void onInterrupted() {
    }

    /**
     * 直接得到结果，返回非空时不再调用 execute
     */
    public R compute(P input) {
        return result;
    }

    /**
     * 执行任务  (要么返回一个结果，要么抛出异常)
     *
     * @return 执行结果
     */
    public final Object runTask() throws Exception {
        //开始监听
        if (preListener != null) {
            preListener.onPre(this);
        }
        //开始监听
        if (startListener != null) {
            startListener.onStart(this);
        }
        //转变任务状态
        state = TaskState.running;
        //执行任务
        Exception exception = null;
        // The default compute returns the result field, which is null on a first run, so execute
        // is called; on a later run the old result is reused and execute is skipped.
        if ((result = compute(input)) == null) {
            // With the default retryCount of 1 there is one attempt; after update sets it to 0
            // there are none, so result stays null and no exception is thrown.
            for (int attempt = 0; attempt < retryCount; attempt++) {
                try {
                    if (state == TaskState.without) {
                        //任务状态为无  停止
                        break;
                    }
                    //得到执行结果
                    result = this.execute(this, this.input);
                    Logger.debug("result=" + result);
                    exception = null;
                    break;
                } catch (Exception e) {
                    exception = e;
                    //是否正常停止
                    if (exception != stopException) {
                        //不正常停止,打印出异常
                        e.printStackTrace();
                        //等待任务休眠
                        try {
                            Thread.sleep(retryDelay);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    } else {
                        break;
                    }
                }
            }
        }
        //失败
        if (exception != null) {
            // After every attempt fails, only the exception from the last attempt reaches the
            // caller.
            throw exception;
        }
        //任务没有死去  可以继续成功操作
        if (state != TaskState.without) {
            //成功监听不为空
            if (successListener != null) {
                successListener.onSuccess(this, result);
            }
        }
        //结果监听不为空
        if (resultListener != null) {
            resultListener.onResult(this, result);
        }
        //最终进行完成状态
        state = TaskState.finsh;
        //返回执行结果
        return result;
    }

    /**
     * 执行任务 --复写这个方法
     *
     * @param task  任务本身
     * @param input 任务执行所需的输入参数
     */
    public abstract R execute(BackgroundTask<P, R> task, P input) throws Exception;

    /**
     * 注销该线程
     */
    @Override
    public void update(Observable observable, Object data) {
        // Observer callback used as a cancel signal: it detaches, marks the task without,
        // interrupts its thread (which can cut short a retry sleep) and zeroes retryCount so no
        // new attempt starts.
        observable.deleteObserver(this);
        this.onInterrupted();
        this.cancel();
        if (thread != null) {
            thread.interrupt();
        }
        retryCount = 0;
    }

    /**
     * 该线程的执行体
     */
    @Override
    public void run() {
        // On failure the result listener receives the exception in place of a result, and the
        // success listener is called with whatever result holds, unless the task was cancelled.
        try {
            //执行任务
            runTask();
        } catch (Exception e) {
            //若抛出异常，打印异常、任务状态为错误、若监听、结果监听不为空都将两个任务监听一并执行
            e.printStackTrace();
            // A cancelled task keeps its without state instead of becoming error.
            if (state != TaskState.without) state = TaskState.error;
            if (state != TaskState.without) {
                if (successListener != null) {
                    successListener.onSuccess(this, result);
                }
            }
            if (resultListener != null) {
                resultListener.onResult(this, e);
            }
        }
        //在单例列表的重新选择线程
        TaskScheduler.getInstance().onTaskFinished();
    }

    public BackgroundTask setSuccessListener(SuccessListener<P, R> successListener) {
        this.successListener = successListener;
        return this;
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    protected int taskId=-1;

    public int getTaskId() {
        return taskId;
    }

    public BackgroundTask setTaskId(int taskId) {
        this.taskId=taskId;
        return this;
    }
}
