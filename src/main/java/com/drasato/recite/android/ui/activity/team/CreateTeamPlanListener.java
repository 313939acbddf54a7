/*
 * Completion hook for a user-data sync. When the sync finishes, it starts a vocabulary sync of the
 * team list, shows the activity's progress dialog during it and reports to the activity's sync
 * listener.
 */
package com.drasato.recite.android.ui.activity.team;

import com.drasato.recite.sync2.UserDataSyncTask;
import com.drasato.recite.sync2.VocabularySyncManager;

import java.util.List;

class CreateTeamPlanListener  implements UserDataSyncTask.OnCompleteListener {

    final CreateTeamActivity activity;
    final List teamList;

    CreateTeamPlanListener(CreateTeamActivity _activity, List _teamList) {
        this.activity = _activity;
        this.teamList = _teamList;
    }

    @Override
    public void onComplete() {
        VocabularySyncManager.getInstance().startSyncWithDialog(activity, teamList, true, true, activity.syncListener, activity.progressDialog);
    }

}
