package com.drasato.recite.android.service;

class DownloadRetryRunnable implements Runnable {
	final DownloadWordService service;

	DownloadRetryRunnable(DownloadWordService service2) {
		this.service = service2;
	}

	@Override
	public void run() {
		// Resends the download status broadcast when run.
		service.sendStatusBroadcast();
	}
}
