/*
 * Action listener that starts a vocabulary sync with the activity's sync dialog for the given plan
 * list; when that sync ends, TeamSyncFollowUpCallback refreshes the team data.
 */
package com.drasato.recite.android.ui.activity.team;

import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.sync2.UserDataSyncTask;
import com.drasato.recite.sync2.VocabularySyncManager;

import java.util.List;

class TeamSyncStartCallback implements UserDataSyncTask.ActionListener {

	final TeamInfoActivity activity;
	final List list;

	TeamSyncStartCallback(TeamInfoActivity teamInfoActivity, List planList){
		activity=teamInfoActivity;
		list=planList;
	}

	@Override
	public void onAction() {
		// An empty list starts no sync, so the follow-up refresh never runs either.
		if (!ListUtils.isEmpty(list)) {
			VocabularySyncManager.getInstance().startSyncWithDialog(activity, list, true, false, new TeamSyncFollowUpCallback(this), activity.syncDialog);
		}
	}
}
