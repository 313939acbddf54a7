/*
 * A posted task that, when run, asks the word download service to broadcast its current status.
 */
package com.drasato.recite.android.service;

class DownloadRetryRunnable implements Runnable {
	final DownloadWordService service;

	DownloadRetryRunnable(DownloadWordService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.sendStatusBroadcast();
	}
}
