/*
 * Rebuilds the local study plans from the local decks on a background thread. Then, only when
 * asked to use the server list and given one, it deletes the local plan of each book whose server
 * plan has ended. The Boolean result is true when every step ran, and false when any step threw.
 */
package com.drasato.recite.android.task.plan;

import android.content.Context;
import android.os.AsyncTask;

import com.drasato.recite.models.model.UserStudyPlanModel;
import com.drasato.recite.review.PlanManager;
import com.drasato.recite.service.UserSession;

import java.util.List;

/**
 * Loads the study plans into the local plan store from the local decks; when the server list is
 * given, the local plans whose server plan has ended are dropped.
 */
public class StudyPlanLoadTask extends AsyncTask<Object, Void, Boolean> {

    private final Context context;
    private final boolean fromServer;
    private final List<UserStudyPlanModel.DataEntity.UserStudyPlanEntity> plans;

    public StudyPlanLoadTask(Context context, boolean fromServer, List<UserStudyPlanModel.DataEntity.UserStudyPlanEntity> plans) {
        this.context = context;
        this.fromServer = fromServer;
        this.plans = plans;
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        try {
            PlanManager planManager = new PlanManager(context);
            // The decks are read first, so the deletions below act on the plans as they stand
            // after this rebuild.
            planManager.initPlansFromDecks();
            if (fromServer && plans != null) {
                for (UserStudyPlanModel.DataEntity.UserStudyPlanEntity plan : plans) {
                    // A plan is dropped only when all four hold: a positive book id, a disabled
                    // time that is set, a positive end time, and that end time before the current
                    // clock. An end time of 0 or a missing disabled time keeps the plan.
                    if (plan.getVocabularyId() > 0 && plan.getDisabledTime() != null && plan.getEndTime2Long() > 0
                            && plan.getEndTime2Long() < System.currentTimeMillis()) {
                        planManager.deletePlan(UserSession.getUserId(), plan.getVocabularyId());
                    }
                }
            }
            return true;
        } catch (Exception e) {
            // Any failure in either step is printed and turned into false, so it never reaches the
            // caller.
            e.printStackTrace();
            return false;
        }
    }
}
