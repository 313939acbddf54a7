package com.drasato.recite.android.service;

class RefreshRunnable implements Runnable {
	final ListenStudyService service;

	RefreshRunnable(ListenStudyService service2) {
		this.service = service2;
	}

	@Override
	public void run() {
		// Reloads the word at the current position without advancing.
		service.loadWord();
	}
}
