/*
 * Handles the study plan response for TeamDetailActivity. An error or a guest session finishes the
 * activity at once. A code-0 model has its plan entries copied into a new list and handed to a
 * SyncTeamInfoTask, which finishes the activity when it completes. Any other code does nothing and
 * leaves the activity open.
 */
package com.drasato.recite.android.ui.activity.team;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.UserStudyPlanModel;
import com.drasato.recite.service.UserSession;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
class TeamStudyPlanCallback implements RequestCallback {

    final TeamDetailActivity activity;

    TeamStudyPlanCallback(TeamDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onError(Exception e) {
        this.activity.finish();
    }

    @Override
    public void onSuccess(Serializable serializable) {
        // Checked before the cast, so a guest session finishes the activity even if the model
        // would not parse.
        boolean isLogOut = UserSession.getInstance().isGuest();
        if (isLogOut) {
            this.activity.finish();
            return;
        }
        UserStudyPlanModel model = (UserStudyPlanModel) serializable;
        if (model.getCode() == 0) {
            List<UserStudyPlanModel.DataEntity.UserStudyPlanEntity> entities = model.getData().getUserStudyPlan();
            // A null plan list counts as empty; the sync still runs, with an empty list.
            int size = entities == null ? 0 : entities.size();
            // The task gets its own list object holding the same entries, so later changes to the
            // model's list don't reach it.
            List<UserStudyPlanModel.DataEntity.UserStudyPlanEntity> cloneDatas = new ArrayList<>(size);
            for (int i = 0; i < size; ++i) {
                cloneDatas.add(entities.get(i));
            }
            // The two true values are passed as isSyncTeamInfo and isDelData.
            SyncTeamInfoTask syncTeamInfoTask = new SyncTeamInfoTask(this, this.activity.getApplicationContext(), true, true, cloneDatas);
            // Starts the AsyncTask through the NBS wrapper rather than calling execute on it
            // directly.
            NBSAsyncTaskInstrumentation.execute(syncTeamInfoTask);
        }
    }

    @Override
    public void onListSuccess(List<Serializable> list) {

    }

    @Override
    public void onJson(String json) {

    }
}
