/*
 * Brings the stored teams in line with a list of study plans, in the background. doInBackground
 * may first delete teams that no plan names. When team info is synced, it then inserts or updates
 * a row for each plan with a positive team id and starts a DailyTestDownloader for each, with a
 * TeamJoinListener on this task. It waits up to 60 seconds on a latch that continueSync counts
 * down. onPostExecute closes the dialog if a download started and calls the action listener.
 */
package com.drasato.recite.sync2;

import android.content.Context;
import android.os.AsyncTask;

import com.drasato.recite.android.ui.views.dialog.ProgressBarDialog;
import com.drasato.recite.dailytest.DailyTestDownloader;
import com.drasato.recite.models.model.UserStudyPlanModel;
import com.drasato.recite.models.model.team.TeamInfoBean;
import com.drasato.recite.team.TeamInfoDao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Brings the local team records (teamInfo) in line with the user's study plans: with isDelData,
 * teams no longer in the plans are deleted; with isSyncTeamInfo, each plan's team is written and its
 * daily tests are fetched (DailyTestDownloader, one team after another through TeamJoinListener).
 */
public class UserDataSyncTask extends AsyncTask<Object, Void, Boolean> {

    public interface UserDataSyncCallback {
        void onComplete();
    }

    /**
     * ActionListener is the only one of these callbacks that this task calls itself, from
     * onPostExecute.
     */
    public interface ActionListener {
        void onAction();
    }

    public interface OnCompleteListener {
        void onComplete();
    }

    public interface SyncCallback {
        void onFinished();
    }

    protected Context context;
    final boolean isSyncTeamInfo;
    final boolean isDelData;
    final List<UserStudyPlanModel.DataEntity.UserStudyPlanEntity> plans;
    final ProgressBarDialog dialog;
    /**
     * Nothing in this class sets downloadStarted; onPostExecute dismisses the dialog only when it
     * is true.
     */
    boolean downloadStarted;
    /**
     * pending counts the teams whose download has not reported back. It is created in
     * doInBackground before any downloader starts, so a continueSync that comes earlier does
     * nothing.
     */
    private CountDownLatch pending;
    ActionListener actionListener;

    public UserDataSyncTask(Context context, boolean isSyncTeamInfo, boolean isDelData, List userStudyPlanDatas) {
        this(context, isSyncTeamInfo, isDelData, userStudyPlanDatas, null);
    }

    public UserDataSyncTask(Context context, boolean isSyncTeamInfo, boolean isDelData, List userStudyPlanDatas,
                            ProgressBarDialog dialog) {
        this.context = context;
        this.isSyncTeamInfo = isSyncTeamInfo;
        this.isDelData = isDelData;
        // A null list becomes an empty one, so with isDelData every stored team is deleted. The
        // raw list is cast without a check, so elements that are not plans fail only when they are
        // read.
        this.plans = userStudyPlanDatas == null ? new ArrayList<UserStudyPlanModel.DataEntity.UserStudyPlanEntity>()
                : (List<UserStudyPlanModel.DataEntity.UserStudyPlanEntity>) userStudyPlanDatas;
        this.dialog = dialog;
    }

    /** Called once the task is done (the teams written, their daily tests fetched or not). */
    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        try {
            TeamInfoDao dao = new TeamInfoDao();
            // A null result from getAllTeams is treated as no stored teams.
            List<TeamInfoBean> local = dao.getAllTeams();
            if (local == null) {
                local = new ArrayList<TeamInfoBean>();
            }
            if (isDelData) {
                for (TeamInfoBean team : local) {
                    // Example: stored teams 3 and 5 with a plan only for team 5 delete team 3 and
                    // keep team 5. Team 3 stays in local, but no plan can match it later.
                    if (findPlanByTeamId(team.getTeamId()) == null) {
                        dao.deleteTeam(team.getTeamId());
                    }
                }
            }
            if (!isSyncTeamInfo) {
                return true;
            }
            List<TeamInfoBean> teams = new ArrayList<TeamInfoBean>();
            for (UserStudyPlanModel.DataEntity.UserStudyPlanEntity plan : plans) {
                // Plans with a team id of 0 or less get no row and no download.
                if (plan.getTeamId() <= 0) {
                    continue;
                }
                TeamInfoBean team = null;
                // The loop has no break, so if several stored rows share the id, the last one is
                // used.
                for (TeamInfoBean t : local) {
                    if (t.getTeamId() == plan.getTeamId()) {
                        team = t;
                    }
                }
                boolean isNew = team == null;
                if (isNew) {
                    team = new TeamInfoBean();
                }
                // The plan's values overwrite the row. The plan count comes from the stored row,
                // or from TeamInfoBean's default for a new team.
                team.setTeamId(plan.getTeamId());
                team.setBookId(plan.getVocabularyId());
                team.setTeamName(plan.getTeamName());
                team.setCreateDate(plan.getCreateTime2Long());
                team.setStartTestDate(plan.getStartTestTime2Long());
                team.setEndDate(plan.getEndTime2Long());
                team.setQuestionTimes(plan.getStrQuestionTimes());
                if (isNew) {
                    // The three dates are stored divided by 1000; for example, 1700000000000 is
                    // stored as 1700000000.
                    dao.insertTeam(team.getBookId(), team.getTeamId(), team.getTeamName(), team.getPlanCount(),
                            team.getCreateDate() / 1000, team.getStartTestDate() / 1000, team.getEndDate() / 1000, plan.getStrQuestionTimes());
                } else {
                    dao.updateTeam(team.getBookId(), team.getTeamId(), team.getTeamName(), team.getPlanCount(),
                            team.getCreateDate() / 1000, team.getStartTestDate() / 1000, team.getEndDate() / 1000, plan.getStrQuestionTimes());
                }
                // Every team written, new or updated, gets its own download, so a team id repeated
                // in the plans is downloaded twice and counted twice.
                teams.add(team);
            }
            // The latch starts at the number of teams; with no teams it is already at zero and
            // await returns true at once.
            pending = new CountDownLatch(teams.size());
            for (TeamInfoBean team : teams) {
                DailyTestDownloader downloader = new DailyTestDownloader(team);
                downloader.setListener(new TeamJoinListener(this));
                downloader.start();
            }
            // Blocks this background thread. The result is false if any team has not called
            // continueSync within 60 seconds, and onPostExecute then runs with false.
            return pending.await(60, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** A team's daily-test download has started: the dialog, if any, shows it. */
    void handleDownloadStart() {
        // The isShowing check keeps a later download start from showing the dialog again.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Linear search: the first plan with the team id wins, and null means no plan names that team.
     */
    UserStudyPlanModel.DataEntity.UserStudyPlanEntity findPlanByTeamId(int teamId) {
        for (UserStudyPlanModel.DataEntity.UserStudyPlanEntity plan : plans) {
            if (plan.getTeamId() == teamId) {
                return plan;
            }
        }
        return null;
    }

    /** One team is done; the task finishes when every team is. */
    void continueSync() {
        if (pending != null) {
            // Calls beyond the count leave the latch at zero.
            pending.countDown();
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Whether the dialog closes depends only on downloadStarted, not on result.
        if (downloadStarted && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (actionListener != null) {
            // Runs after success and after failure alike, so the listener cannot tell them apart.
            actionListener.onAction();
        }
    }
}
