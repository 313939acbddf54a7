/*
 * UserDataSyncTask subclass that, after the superclass's onPostExecute has run, finishes the
 * TeamDetailActivity held by its TeamStudyPlanCallback.
 */
package com.drasato.recite.android.ui.activity.team;

import android.content.Context;

import com.drasato.recite.sync2.UserDataSyncTask;

import java.util.List;

/**
 * 同步学习计划数据，完成后关闭小组详情页
 */
class SyncTeamInfoTask extends UserDataSyncTask {

    final TeamStudyPlanCallback owner;

    SyncTeamInfoTask(TeamStudyPlanCallback owner, Context context, boolean isSyncTeamInfo, boolean isDelData, List userStudyPlanDatas) {
        super(context, isSyncTeamInfo, isDelData, userStudyPlanDatas);
        this.owner = owner;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        // Runs whatever Boolean the sync returned, so the page closes on failure too.
        this.owner.activity.finish();
    }
}
