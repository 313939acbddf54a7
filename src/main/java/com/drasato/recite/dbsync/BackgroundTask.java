/*
 * Runs a task's doInBackground on RxJava's io scheduler and hands its result back on the Android
 * main thread. execute first calls onPreExecute on the caller's own thread and only then
 * subscribes. The result reaches onPostExecute, followed by onCompleted; if doInBackground throws,
 * onError runs instead.
 */
package com.drasato.recite.dbsync;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public abstract class BackgroundTask<Param, Progress, Result> {
    private final String tag = getClass().getSimpleName();

    /**
     * 触发异步入口
     */
    @SafeVarargs
    private final void executeInBackground(Param... params) {
        // AsyncEmitter calls doInBackground on an io thread, and observeOn moves the result and
        // the terminal events to the main thread before AsyncResultSubscriber sees them. Each call
        // builds a fresh Flowable, so nothing here stops a task from being executed again.
        Flowable.create(new AsyncEmitter(this, params), BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AsyncResultSubscriber(this));
    }

    /**
     * 后台任务执行之前运行
     */
    protected void onPreExecute() {
    }

    /**
     * @param result :
     *                异步任务返回结果
     */
    protected void onPostExecute(Result result) throws Exception {
    }

    /**
     * 后台执行完毕
     */
    protected void onCompleted() {
    }

    /**
     * 后台执行出现异常
     */
    protected void onError(Throwable e) {
    }

    /**
     * 后台处理事件
     *
     * @param params : 任意类型入参
     */
    @SafeVarargs
    public final void execute(Param... params) {
        onPreExecute();
        executeInBackground(params);
    }

    // 后台会话
    protected abstract Result doInBackground(Param... params);
}
