/*
 * TeamInfoController subclass. After the parent's post-execute work for one study plan, it starts
 * a vocabulary sync of the given team list, and that sync reports back through the activity's sync
 * listener.
 */
package com.drasato.recite.android.ui.activity.team;

import android.content.Context;

import com.drasato.recite.models.model.UserStudyPlanModel;
import com.drasato.recite.sync2.TeamInfoController;
import com.drasato.recite.sync2.VocabularySyncManager;

import java.util.List;

class CreateTeamInsertTask extends TeamInfoController {

    final CreateTeamActivity activity;
    final List teamList;

    CreateTeamInsertTask(CreateTeamActivity _activity, Context context, UserStudyPlanModel.DataEntity.UserStudyPlanEntity userStudyPlanBean, List _teamList) {
        super(context, userStudyPlanBean);
        this.activity = _activity;
        this.teamList = _teamList;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // This runs whatever the result is. The outcome of the sync arrives at
        // activity.syncListener, which is CreateTeamSyncListener when that class is wired in.
        VocabularySyncManager.getInstance().startSync(activity, teamList, true, true, activity.syncListener);
    }

}
