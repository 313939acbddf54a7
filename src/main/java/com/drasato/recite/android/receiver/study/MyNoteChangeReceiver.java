/*
 * Base receiver that maps note add, delete and update broadcasts to abstract callbacks. Each
 * callback gets the NoteModel carried in the noteModel serializable extra.
 */
package com.drasato.recite.android.receiver.study;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.models.vmodel.NoteModel;
import com.drasato.recite.dbsync.StringUtils;

public abstract class MyNoteChangeReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		VdsAgent.onBroadcastReceiver(this, context, intent);
		if(null == intent) return ;
		String action = intent.getAction();
		if(StringUtils.isEmpty(action)) {
			return ;
		}
		// The cast runs before the action is compared, so an extra of another type throws
		// ClassCastException for any non-empty action, while a missing extra passes null to the
		// callback.
		NoteModel model = (NoteModel)intent.getSerializableExtra("noteModel");
		if(action.equals("ileci.intent.action.ADD_NOTE")) {
			onNoteAdded(model);
		} else if(action.equals("ileci.intent.action.DELETE_NOTE")) {
			onNoteDeleted(model);
		} else if(action.equals("ileci.intent.action.UPDATE_NOTE")) {
			onNoteUpdated(model);
		}
	}
	
	public abstract void onNoteAdded(NoteModel note);
	public abstract void onNoteDeleted(NoteModel note);
	public abstract void onNoteUpdated(NoteModel note);
	
}
