/*
 * Timer task whose run asks AppHelper to schedule the alarm times, using the context passed in at
 * construction.
 */
package com.drasato.recite.android.receiver;

import android.content.Context;

import com.drasato.recite.dbsync.AppHelper;

import java.util.TimerTask;

class BootTimerTask extends TimerTask {
	final BootReceiver receiver;
	final Context appContext;

	BootTimerTask(BootReceiver receiver, Context appcontext) {
		this.receiver = receiver;
		this.appContext = appcontext;
	}

	@Override
	public void run() {
		AppHelper.scheduleAlarmTime(appContext);
	}

}
