/*
 * Replaces one team's stored plan and then starts its daily-test download. doInBackground deletes
 * the team's row and saves the plan through TeamSyncManager. onPostExecute, after a successful
 * save, looks the team up again among the stored rows and hands it to a DailyTestDownloader whose
 * listener is a TeamInfoSaver built on this task.
 */
package com.drasato.recite.sync2;

import android.content.Context;
import android.os.AsyncTask;

import com.drasato.recite.dailytest.DailyTestDownloader;
import com.drasato.recite.exam.logic.TeamSyncManager;
import com.drasato.recite.models.model.UserStudyPlanModel;
import com.drasato.recite.models.model.team.TeamInfoBean;
import com.drasato.recite.team.TeamInfoDao;

/**
 * Stores one team's plan in the teamInfo table (replacing an earlier row of the same team), then
 * fetches the team's daily tests; TeamInfoSaver creates them when the download succeeds.
 */
public class TeamInfoController extends AsyncTask<Object, Void, Boolean> {
    protected final Context context;
    protected final UserStudyPlanModel.DataEntity.UserStudyPlanEntity userStudyPlan;

    public TeamInfoController(Context context, UserStudyPlanModel.DataEntity.UserStudyPlanEntity userStudyPlan) {
        this.context = context;
        this.userStudyPlan = userStudyPlan;
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        try {
            // The delete comes before savePlan, so the save cannot leave two rows for the same
            // team id.
            new TeamInfoDao().deleteTeam(userStudyPlan.getTeamId());
            TeamSyncManager.getInstance().savePlan(userStudyPlan);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // A failed save ends here, and no download starts.
        if (!result) {
            return;
        }
        // This lookup runs on the main thread. The first row with a matching team id is used; if
        // none matches, nothing is downloaded.
        for (TeamInfoBean bean : new TeamInfoDao().getAllTeams()) {
            if (bean.getTeamId() == userStudyPlan.getTeamId()) {
                DailyTestDownloader downloader = new DailyTestDownloader(bean);
                // TeamInfoSaver receives this task, so it can read the context and userStudyPlan
                // fields.
                downloader.setListener(new TeamInfoSaver(this));
                downloader.start();
                return;
            }
        }
    }
}
