/*
 * A timer-driven tick: each firing runs on the timer's own thread, advances the listening service
 * one position and loads that word.
 */
package com.drasato.recite.android.service;

import android.util.Log;

import java.util.TimerTask;

class TickTask extends TimerTask {
	final ListenStudyService service;

	TickTask(ListenStudyService service) {
		super();
		this.service = service;
	}

	@Override
	public void run() {
		Log.e("ocean", " +++++++++++++++  timerTask ---  ");
		service.position++;
		service.loadWord();
	}
}
