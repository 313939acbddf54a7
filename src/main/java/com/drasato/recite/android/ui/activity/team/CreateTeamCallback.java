/*
 * Handles the reply to the create-team request. On code 0 it stores the new team's id, and
 * optionally its start and end times, on the activity before telling it the plan loaded with the
 * create flag set; any other code shows the server message as a short toast. Start, finish, error
 * and list callbacks do nothing.
 */
package com.drasato.recite.android.ui.activity.team;

import android.util.Log;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.UserStudyPlanModel;

import java.io.Serializable;
import java.util.List;

class CreateTeamCallback implements RequestCallback {

    final  CreateTeamActivity activity;

    CreateTeamCallback(CreateTeamActivity activity) {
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
            // Only the first study plan in the reply is read; the int id is kept as a string, e.g.
            // 42 becomes "42".
            activity.teamId = "" + mCreateTeamPack.getData().getUserStudyPlan().get(0).getTeamId();
            Log.e("CreateTeamActivity", " +++++++++++++++++++++  teamId = " + activity.teamId);
            if (activity.shouldUpdateTime) {
                activity.startTime = mCreateTeamPack.getData().getUserStudyPlan().get(0).getCreateTime2Long();
                activity.endTime = mCreateTeamPack.getData().getUserStudyPlan().get(0).getEndTime2Long();
            }
            // true marks the create path; JoinTeamCallback passes false.
            activity.onStudyPlanLoaded(true, mCreateTeamPack.getData().getUserStudyPlan());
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
