/*
 * Supplies threads for the word download pool, naming each "AsyncTask #n" with n counting up from
 * 1 for each factory instance.
 */
package com.drasato.recite.android.service;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class AsyncTaskThreadFactory implements ThreadFactory {
	final DownloadWordService service;
	private final AtomicInteger threadCount;

	AsyncTaskThreadFactory(DownloadWordService service) {
		this.service = service;
		threadCount = new AtomicInteger(1);
	}

	@Override
	public Thread newThread(Runnable r) {
		// getAndIncrement gives each thread a distinct number even when threads are created at the
		// same time, so the first is #1 and the second #2.
		return new Thread(r, "AsyncTask #" + threadCount.getAndIncrement());
	}
}
