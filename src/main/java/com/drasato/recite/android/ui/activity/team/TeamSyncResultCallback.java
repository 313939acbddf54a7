/*
 * Sync listener for the team info screen. On success it either starts the pending plan sync with
 * the activity's plan data or refreshes the page; on failure it shows a share-deck failure toast.
 */
package com.drasato.recite.android.ui.activity.team;

import android.util.Log;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.R;
import com.drasato.recite.sync2.VocabularySyncManager;

class TeamSyncResultCallback implements VocabularySyncManager.SyncListener {

	final TeamInfoActivity activity;

	TeamSyncResultCallback(TeamInfoActivity teamInfoActivity){
		activity=teamInfoActivity;
	}

	@Override
	public void onResult(boolean isSuccess) {
		Log.e(TeamInfoActivity.TAG, " ++++++++++++++ syncPlanListener isSuccess = "+isSuccess);
		if (isSuccess){
			// The pending flag picks the branch, so a successful sync with a plan waiting starts
			// that sync instead of refreshing; the follow-up callback refreshes afterwards.
			if (activity.pendingPlanSync) {
				TeamInfoActivity.startPlanSync(activity, activity.planData);
			}else {
				activity.refreshPage();
			}
		}else {
			Toast toast = Toast.makeText(activity, activity.getString(R.string.toast_state_share_deck_failure), Toast.LENGTH_SHORT);
			toast.show();
			VdsAgent.showToast(toast);
		}
	}
}
