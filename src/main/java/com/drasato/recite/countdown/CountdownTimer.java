package com.drasato.recite.countdown;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.lang.ref.SoftReference;

public abstract class CountdownTimer {

	CountdownHandler handler;
	private long millisInFuture;
	private final long countDownInterval;

	private long millisLeft;
	private long stopTimeMillis;
	private boolean cancelled = false;
	private int taskId;
	/**
	 * @param millisInFuture The number of millis in the future from the call to
	 *   {@link #start(int)} until the countdown is done and {@link #onFinish(int)}
	 *   is called.
	 * @param countDownInterval The interval along the way to receive
	 *   {@link #onTick(long)} callbacks.
	 */
	public CountdownTimer(long millisInFuture, long countDownInterval) {
		this.millisInFuture = millisInFuture;
		this.millisLeft = millisInFuture;
		this.countDownInterval = countDownInterval;
		handler = new CountdownHandler(this);
	}
	
	/**
	 * Cancel the countdown.
	 */
	public synchronized final void cancel() {
		cancelled = true;
		handler.removeMessages(MSG);
	}
	
	/**
	 * Cancel the countdown.
	 */
	public synchronized final void stop() {
		cancel();
	}
	
	/**
	 * Start the countdown.
	 */
	public synchronized final CountdownTimer start(int id) {
		taskId = id;
		cancelled = false;
		handler.removeMessages(MSG);
		if (millisLeft <= 0) {
			onFinish(taskId);
			return this;
		} else {
			stopTimeMillis = SystemClock.elapsedRealtime() + millisLeft;
			handler.sendMessage(handler.obtainMessage(MSG));
			return this;
		}
	}
	
	public synchronized final CountdownTimer startWithMillis(long millisLength, int id) {
		taskId = id;
		cancelled = false;
		handler.removeMessages(MSG);
		millisLeft = millisLength;
		millisInFuture = millisLeft;
		stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
		handler.sendMessage(handler.obtainMessage(MSG));
		return this;
	}
	
	
	/**
	 * Callback fired on regular interval.
	 * @param millisUntilFinished The amount of time until finished.
	 */
	public abstract void onTick(long millisUntilFinished);
	
	/**
	 * Callback fired when the time is up.
	 */
	public abstract void onFinish(int taskId);
	
	
	private static final int MSG = 1;
	
	
	// handles counting down
	static class CountdownHandler extends Handler {
		
		private SoftReference<CountdownTimer> ref;
		
		public CountdownHandler(CountdownTimer timer) {
			ref = new SoftReference<CountdownTimer>(timer);
		}

		@Override
		public void handleMessage(Message msg) {
			CountdownTimer download = ref.get();

			if (download == null || download.cancelled) {
				return;
			}

			download.millisLeft = download.stopTimeMillis - SystemClock.elapsedRealtime();

			if (download.millisLeft <= 0) {
				download.onFinish(download.taskId);
			} else {
				long lastTickStart = SystemClock.elapsedRealtime();
				download.onTick(download.millisLeft);

				// take into account user's onTick taking time to execute
				long delay = lastTickStart + download.countDownInterval - SystemClock.elapsedRealtime();

				// special case: user's onTick took more than interval to
				// complete, skip to next interval
				while (delay < 0) delay += download.countDownInterval;

				sendMessageDelayed(obtainMessage(MSG), delay);
			}
		}
	}
}
