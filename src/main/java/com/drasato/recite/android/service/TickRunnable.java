/*
 * A posted task that moves the listening service one position forward and loads the word there.
 */
package com.drasato.recite.android.service;

class TickRunnable implements Runnable {
	final ListenStudyService service;

	TickRunnable(ListenStudyService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.position++;
		service.loadWord();
	}
}
