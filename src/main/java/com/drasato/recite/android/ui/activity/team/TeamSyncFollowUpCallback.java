/*
 * Sync listener that refreshes the team data once the sync started by TeamSyncStartCallback ends,
 * whatever the result; it reaches the activity through that owner.
 */
package com.drasato.recite.android.ui.activity.team;

import com.drasato.recite.sync2.VocabularySyncManager;

class TeamSyncFollowUpCallback implements VocabularySyncManager.SyncListener {

	final TeamSyncStartCallback owner;

	TeamSyncFollowUpCallback(TeamSyncStartCallback syncStartCallback){
		owner=syncStartCallback;
	}

	@Override
	public void onResult(boolean isSuccess) {
		owner.activity.refreshTeamData();
	}
}
