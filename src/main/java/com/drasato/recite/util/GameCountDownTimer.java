package com.drasato.recite.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.lang.ref.WeakReference;

/**
 * Countdown driven by a Handler bound to the creating thread's looper. start2() resumes from the
 * time left at the last tick; restart() runs the full length again.
 */
public abstract class GameCountDownTimer {
	/**
	 * The interval in millis that the user receives callbacks
	 */
	private final long countDownInterval;

	/** milliseconds */
    private long millisLeft;

    /** milliseconds */
    private long stopTimeMillis;
	
	/**
	 * Original length, reused by restart().
	 */
	private long totalMillis;
	
	TickHandler handler;
	
	/**
	 * Holds the timer weakly so pending tick messages do not keep it reachable.
	 */
	static class TickHandler extends Handler {

		private WeakReference<GameCountDownTimer> timerRef;
		
		public TickHandler(GameCountDownTimer timer) {
			timerRef = new WeakReference<GameCountDownTimer>(timer);
		}
		
		@Override
		public void handleMessage(Message msg) {
			GameCountDownTimer gameDownTimer = timerRef.get();
			if (gameDownTimer == null || gameDownTimer.cancelled) {
                return;
            }

			// The remaining time is recomputed from the elapsedRealtime deadline on every tick, so
			// late messages do not add up to drift.
			gameDownTimer.millisLeft = gameDownTimer.stopTimeMillis - SystemClock.elapsedRealtime();

            if (gameDownTimer.millisLeft <= 0) {
            	gameDownTimer.onFinish();
            } else {
                long lastTickStart = SystemClock.elapsedRealtime();
                gameDownTimer.onTick(gameDownTimer.millisLeft);
                // take into account user's onTick taking time to execute
                long delay = lastTickStart + gameDownTimer.countDownInterval - SystemClock.elapsedRealtime();

                // special case: user's onTick took more than interval to
                // complete, skip to next interval
                while (delay < 0)
                	delay += gameDownTimer.countDownInterval;

                // Example: with an interval of 1000 and an onTick that took 2300 ms, the delay of
                // -1300 becomes 700. Missed ticks are skipped, not queued.
                sendMessageDelayed(obtainMessage(1), delay);
            }
		}
	}
	
	/**
	 * Set by cancel(). Every tick checks it before doing anything else.
	 */
	private boolean cancelled = false;
	
	/**
	 * @param millisInFuture
	 *            The number of millis in the future from the call to
	 *            {@link #start2()} until the countdown is done and {@link #onFinish()}
	 *            is called.
	 * @param countDownInterval
	 *            The interval along the way to receive
	 *            {@link #onTick(long)} callbacks.
	 */
	public GameCountDownTimer(long millisInFuture, long countDownInterval) {
		this.millisLeft = millisInFuture;
		this.totalMillis = millisLeft;
		this.countDownInterval = countDownInterval;
		handler = new TickHandler(this);
	}

	/**
	 * Cancel the countdown.
	 */
	public synchronized final void cancel() {
		// millisLeft keeps its value from the last tick, so start2() can resume from there.
		cancelled = true;
		handler.removeMessages(1);
	}
	
	public synchronized final void stop() {
		cancel();
	}

	/**
	 * Start the countdown.
	 */
	public synchronized final GameCountDownTimer start2() {
		// Continues from the time left at the last tick, not from the full length.
		cancelled = false;
		if (millisLeft <= 0) {
			onFinish();
			return this;
		}

		// The deadline uses elapsedRealtime, so wall-clock changes do not affect it.
		this.stopTimeMillis = SystemClock.elapsedRealtime() + millisLeft;

		// The first tick runs right away rather than after one interval.
		handler.sendMessage(handler.obtainMessage(1));
		long nowTime = SystemClock.elapsedRealtime();
		AppLogger.logInfo("start()================" + nowTime);
		return this;
	}

	public synchronized final GameCountDownTimer restart() {
		cancelled = false;
		// Drops any pending tick so that two tick chains never run at once.
		handler.removeMessages(1);
		if (totalMillis <= 0) {
			onFinish();
			return this;
		}

		// The deadline is set from the full original length, not from what was left.
		this.stopTimeMillis = SystemClock.elapsedRealtime() + totalMillis;
		handler.sendMessage(handler.obtainMessage(1));

		return this;
	}

	/**
	 * Callback fired on regular interval.
	 * 
	 * @param millisUntilFinished
	 *            The amount of time until finished.
	 */
	public abstract void onTick(long millisUntilFinished);

	/**
	 * Callback fired when the time is up.
	 */
	public abstract void onFinish();

}
