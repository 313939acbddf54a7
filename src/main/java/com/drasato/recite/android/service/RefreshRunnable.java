/*
 * A posted task that reloads the listening service's word at its current position without moving
 * the position.
 */
package com.drasato.recite.android.service;

class RefreshRunnable implements Runnable {
	final ListenStudyService service;

	RefreshRunnable(ListenStudyService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.loadWord();
	}
}
