/*
 * Runnable that calls the activity's JavaScript callback with the sync result code, run on the UI
 * thread by GroupSyncResultCallback.
 */
package com.drasato.recite.android.ui.activity.team;

import com.drasato.recite.util.Logger;

class JsCallbackRunnable implements Runnable {

	final GroupSyncResultCallback listener;

	final int resultCode;

	JsCallbackRunnable(GroupSyncResultCallback groupSyncResultCallback, int code){
		listener=groupSyncResultCallback;
		resultCode=code;
	}

	@Override
	public void run() {
		Logger.debug("mylog", "==============syncPlanListener===============dlDeckCallbackFunction=" + listener.activity.callbackName+" ,result: "+resultCode);
		// For a callback name cb and result 1 the loaded URL is javascript:cb(1); the name is read
		// now, when the runnable runs, not when it was created.
		listener.activity.loadUrl(String.format("javascript:" + listener.activity.callbackName + "("+resultCode+")"));
	}
}
