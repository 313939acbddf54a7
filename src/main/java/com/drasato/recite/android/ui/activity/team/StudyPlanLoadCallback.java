/*
 * Study-plan request callback for TeamActivity. For a signed-in user whose response has code 0, it
 * starts a UserDataSyncTask on a copy of the plan list and, separately, a vocabulary sync on the
 * original list with no listener. Guests and non-zero codes lead to no work, and the other
 * callbacks are empty.
 */
package com.drasato.recite.android.ui.activity.team;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.UserStudyPlanModel;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.sync2.UserDataSyncTask;
import com.drasato.recite.sync2.VocabularySyncManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
 class StudyPlanLoadCallback implements RequestCallback {

    final TeamActivity activity;

    StudyPlanLoadCallback(TeamActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(Exception error) {

    }

    @Override
    public void onSuccess(Serializable response) {
        // The guest check comes first, so for guests no cast and no sync happens.
        boolean isLogOut = UserSession.getInstance().isGuest();
        if (isLogOut) {
            return;
        }
        UserStudyPlanModel userStudyPlanModel = (UserStudyPlanModel) response;
        if (userStudyPlanModel.getCode() == 0) {
            List<UserStudyPlanModel.DataEntity.UserStudyPlanEntity> datas = userStudyPlanModel.getData().getUserStudyPlan();

            // A null plan list is treated as empty: a size of 0 gives an empty copy, and the loop
            // does not run.
            int size = datas == null ? 0 : datas.size();
            // The task gets its own list, so adding to or removing from either list does not
            // affect the other. The plan entries themselves are shared.
            List<UserStudyPlanModel.DataEntity.UserStudyPlanEntity> cloneDatas = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                cloneDatas.add(datas.get(i));
            }
            NBSAsyncTaskInstrumentation.execute(new UserDataSyncTask(activity, true, true, cloneDatas));

            VocabularySyncManager.getInstance().startSync(activity, datas, false, true, null);
        }
    }

    @Override
    public void onListSuccess(List<Serializable> models) {

    }

    @Override
    public void onJson(String json) {

    }
}
