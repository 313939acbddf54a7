/*
 * Sync listener that, when the activity has a JavaScript callback name, posts the sync result to
 * it on the UI thread.
 */
package com.drasato.recite.android.ui.activity.team;

import com.drasato.recite.sync2.VocabularySyncManager;

class GroupSyncResultCallback implements VocabularySyncManager.SyncListener {

	final GroupActivity activity;

	GroupSyncResultCallback(GroupActivity groupActivity){ activity=groupActivity; }

	@Override
	public void onSyncResult(boolean isSuccess) {
		if (activity.callbackName != null) {
			// Success maps to 1 and failure to 0.
			int code = isSuccess ? 1 : 0;
			activity.runOnUiThread(new JsCallbackRunnable(this, code));
		}
	}
}
