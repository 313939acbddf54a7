/*
 * Runs a countdown on an Android Handler: start2 or restart fixes an absolute end time on the
 * elapsed-realtime clock and posts message 1. Each handled message recomputes the time left from
 * that end time, calls onTick and reposts itself one interval after the tick began, until the time
 * left reaches zero and onFinish runs. Cancelling sets a flag and drops queued messages, and the
 * handler reaches the timer only through a weak reference.
 */
package com.drasato.recite.game.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.lang.ref.WeakReference;

//倒计时器
public abstract class CountdownTimer {
    /**
     * Checked by the handler before each message, so a tick that is already queued does nothing
     * once this is set.
     */
    private boolean cancelled = false;// 是否终止

    TimerHandler handler;

    /**
     * Starts at the full duration and is overwritten by the handler on every message.
     */
    private long millisLeft;

    // 总计时时长
    private long totalMillis;
    // 时间间隔
    private final long intervalMillis;

    // 每次计时结束时的时间点
    private long stopTime;

    /**
     * @param millisInFuture     计时时长
     * @param countDownInterval  计时时间间隔
     */
    public CountdownTimer(long millisInFuture, long countDownInterval) {
        millisLeft = millisInFuture;
        totalMillis = millisLeft;
        intervalMillis = countDownInterval;
        // Handler's implicit no-argument constructor binds to the calling thread's Looper, so the
        // timer must be built on a looper thread, and all callbacks run there.
        handler = new TimerHandler(this);
    }

    /**
     * 取消计时
     */
    public synchronized final void cancel() {
        cancelled = true;
        // Clears queued tick messages, so no further onTick or onFinish comes from them.
        handler.removeMessages(1);
    }

    /**
     * 终止计时
     */
    public synchronized final void stop() {
        cancel();
    }

    /**
     * Counts from millisLeft rather than totalMillis, so calling this after cancel resumes with
     * the time left at the last handled tick.
     */
    public synchronized final CountdownTimer start2() {
        cancelled = false;
        if (millisLeft <= 0) {
            // Runs synchronously on the caller's thread, and no message is posted.
            onFinish();
        } else {
            // elapsedRealtime is not changed by wall-clock adjustments, so the end point stays
            // fixed.
            stopTime = SystemClock.elapsedRealtime() + millisLeft;
            handler.sendMessage(handler.obtainMessage(1));
            GameLog.log("start()================" + SystemClock.elapsedRealtime());
        }
        return this;
    }

    /**
     * Drops queued ticks and sets the end to now plus the full duration. The zero check reads
     * totalMillis.
     */
    public synchronized final CountdownTimer restart() {
        cancelled = false;
        handler.removeMessages(1);
        if (totalMillis <= 0) {
            onFinish();
        } else {
            stopTime = SystemClock.elapsedRealtime() + totalMillis;
            handler.sendMessage(handler.obtainMessage(1));
        }
        return this;
    }

    public abstract void onFinish();

    public abstract void onTick(long millisUntilFinished);

    /**
     * Static with a weak reference, so queued messages do not keep the timer reachable. If it has
     * been collected, the message is dropped and the chain ends.
     */
    static class TimerHandler extends Handler {
        private WeakReference<CountdownTimer> timerRef;

        public TimerHandler(CountdownTimer outter) {
            timerRef = new WeakReference<CountdownTimer>(outter);
        }

        @Override
        public void handleMessage(Message msg) {
            final CountdownTimer timer = timerRef.get();
            if (timer != null && !timer.cancelled) {
                // Deriving this from stopTime on every tick keeps late ticks from adding up into
                // drift.
                timer.millisLeft = timer.stopTime - SystemClock.elapsedRealtime();
                if (timer.millisLeft <= 0) {
                    timer.onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    timer.onTick(timer.millisLeft);

                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + timer.intervalMillis - SystemClock.elapsedRealtime();

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) delay += timer.intervalMillis;
                    // Example: with an interval of 1000 ms and an onTick taking 2500 ms, the delay
                    // starts at -1500, the loop raises it to 500, and the next tick fires 500 ms
                    // later.
                    sendMessageDelayed(obtainMessage(1), delay);
                }
            }
        }
    }

}
