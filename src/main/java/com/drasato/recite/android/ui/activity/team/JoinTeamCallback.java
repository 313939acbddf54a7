/*
 * Handles the reply to the join-team request. On code 0 it optionally copies the plan's times onto
 * the activity and reports the loaded plans with the create flag cleared; any other code shows the
 * server message as a short toast. The other callbacks, apart from logging the raw JSON, do
 * nothing.
 */
package com.drasato.recite.android.ui.activity.team;

import android.util.Log;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.UserStudyPlanModel;

import java.io.Serializable;
import java.util.List;

class JoinTeamCallback implements RequestCallback {

    final  CreateTeamActivity activity;

    JoinTeamCallback(CreateTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(Exception e) {

    }

    @Override
    public void onSuccess(Serializable result) {
        UserStudyPlanModel mCreateTeamPack = (UserStudyPlanModel) result;

        int code = mCreateTeamPack.getCode();
        Log.e("CreateTeamActivity", " +++++++++++++++++++++  code = " + code);
        if (0 == code) {
            // Only the first study plan is read, and unlike CreateTeamCallback the team id is just
            // logged, not stored on the activity.
            int teamId = mCreateTeamPack.getData().getUserStudyPlan().get(0).getTeamId();
            Log.e("CreateTeamActivity", " +++++++++++++++++++++  teamId = " + teamId);
            if (activity.shouldUpdateTime) {
                // The start comes from the start-test time, where the create path uses the
                // creation time.
                activity.startTime = mCreateTeamPack.getData().getUserStudyPlan().get(0).getStartTestTime2Long();
                activity.endTime = mCreateTeamPack.getData().getUserStudyPlan().get(0).getEndTime2Long();
            }
            activity.onStudyPlanLoaded(false, mCreateTeamPack.getData().getUserStudyPlan());
        } else {
            Toast toast = Toast.makeText(activity, mCreateTeamPack.getMessage(), Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }

    @Override
    public void onListSuccess(List<Serializable> results) {

    }

    @Override
    public void onJson(String json) {
        Log.e("CreateTeamActivity", " ++++++++++++++++++++++++  json = " + json);
    }
}
