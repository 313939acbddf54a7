/*
 * Handles the vocabulary-sync result for CreateTeamActivity, and does nothing when the sync
 * failed. On success without a plan it navigates on at once. With a plan it builds a deck model
 * for the chosen book, sizes a daily recite count from the plan's date span, launches a
 * DeckSyncTask that reports to the activity's deck listener, and records the team's reset hint and
 * learn date.
 */
package com.drasato.recite.android.ui.activity.team;

import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.exam.logic.TeamSyncManager;
import com.drasato.recite.models.vmodel.UserDeckModel;
import com.drasato.recite.review.DeckSyncTask;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.sync2.VocabularySyncManager;
import com.drasato.recite.dbsync.DateUtils;

@NBSInstrumented
 class CreateTeamSyncListener implements VocabularySyncManager.SyncListener {

    final CreateTeamActivity activity;

    CreateTeamSyncListener(CreateTeamActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onResult(boolean result) {
        Log.e("CreateTeamActivity", " ++++++++++++++ syncPlanListener isSuccess = " + result);
        if(result) {
            if (activity.hasPlan) {
                long createDate = activity.startDate;
                long endDate = activity.endDate;
                Log.e("CreateTeamActivity", " ++++++++++++++ syncPlanListener isSuccess createDate = " + createDate);
                Log.e("CreateTeamActivity", " ++++++++++++++ syncPlanListener isSuccess endDate = " + endDate);
                String bookId = activity.vocabulary.getVocabularyId();
                // The vocabulary id must be a numeric string, because each parseInt here throws
                // NumberFormatException otherwise.
                int allWordsCount = DeckService.getInstance().countWords(Integer.parseInt(bookId));
                UserDeckModel deckModel = new UserDeckModel();
                deckModel.setBookId(Integer.parseInt(bookId));
                deckModel.setAllCount(allWordsCount);
                // The span counts both ends, so a plan from day 1 to day 10 gives 9 + 1 = 10 days.
                int daysForPlan = DateUtils.daysBetween(createDate, endDate, "yyyy-MM-dd") + 1;
                if (daysForPlan != 0) {
                    // The count rounds up so the words fit inside the plan: 1000 words over 30
                    // days gives 33.3, stored as 34. The 1.0 forces floating-point division,
                    // because 1000/30 in integers would be 33. When daysForPlan is 0, the recite
                    // count is left unset.
                    int neededPerDay = (int) Math.ceil(allWordsCount / (daysForPlan * 1.0));
                    deckModel.setReciteCount(neededPerDay);
                }
                // Both dates go to the task divided by 1000, the same scaling used for the learn
                // date below.
                NBSAsyncTaskInstrumentation.execute(new DeckSyncTask(activity, Integer.parseInt(bookId), deckModel, activity.deckListener, createDate / 1000, endDate / 1000, false));
                // teamId is parsed as an int for both team calls, so it must hold a number.
                TeamSyncManager.getInstance().setResetHintShowed(Integer.parseInt(activity.teamId), 1);
                TeamSyncManager.getInstance().updateLearnDate(Integer.parseInt(activity.teamId), createDate/1000);
            } else {
                activity.navigateAfterSync();
            }
        }
    }
}
