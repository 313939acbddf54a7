/*
 * Finishes a DeckSyncTask by recording the plan's learn date and refreshing the plan screen. When
 * the sync reports success, the learn date is written through TeamSyncManager. If that write
 * fails, the user database is closed, the manager is released and the write is tried once more
 * before PlanDisplayFragment.onResume reruns. A false result does nothing beyond the base
 * handling.
 */
package com.drasato.recite.android.ui.fragment.main;

import android.content.Context;
import android.util.Log;

import com.drasato.recite.exam.logic.TeamSyncManager;
import com.drasato.recite.review.DeckSyncTask;
import com.drasato.recite.database.DbSchema;
import com.drasato.recite.login2.UserDeckListener;
import com.drasato.recite.models.vmodel.UserDeckModel;

import app.core.base.data.db.manager.DbManager;

class DeckSyncResultTask extends DeckSyncTask {
    final PlanDisplayFragment fragment;
    final int planId;
    final long timeMillis;

    DeckSyncResultTask(final PlanDisplayFragment fragment, Context context, int bid, UserDeckModel userDeckModel, UserDeckListener deckListener,
                       long levelId, long bookSkuId, boolean isExam, final int planId, final long timeMillis) {
        super(context, bid, userDeckModel, deckListener, levelId, bookSkuId, isExam);
        this.fragment = fragment;
        this.planId = planId;
        this.timeMillis = timeMillis;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (aBoolean) {
            // timeMillis is in milliseconds and is cut to whole seconds by integer division, so
            // 90500 becomes 90.
            boolean updateSuccess = TeamSyncManager.getInstance().updateLearnDate(planId, timeMillis / 1000L);
            Log.e("ocean", " ++++++++++++ onPostExecute isSuccess = " + updateSuccess);
            if (!updateSuccess) {
                try {
                    // Any exception from closing, releasing or retrying is printed and dropped,
                    // and the fragment is still resumed afterwards.
                    DbManager.getInstance().closeDb(DbSchema.getUserDbName());
                    TeamSyncManager.getInstance().release();
                    updateSuccess = TeamSyncManager.getInstance().updateLearnDate(planId, timeMillis / 1000L);
                    Log.e("ocean", " ++++++++++++ onPostExecute isSuccess2 = " + updateSuccess);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            fragment.onResume();
        }
    }
}
