/*
 * Request callback for loading team info in CreateTeamActivity. A successful response is cast to
 * CreateTeamInfoPack, its team name is logged, and the pack is passed to the activity's static
 * applyTeamInfo. The raw JSON is also logged, while start, finish, error and list results do
 * nothing.
 */
package com.drasato.recite.android.ui.activity.team;

import android.util.Log;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.team.CreateTeamInfoPack;

import java.io.Serializable;
import java.util.List;

class CreateTeamInfoCallback implements RequestCallback {

    final CreateTeamActivity activity;

    CreateTeamInfoCallback(CreateTeamActivity _activity) {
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
        // The cast throws ClassCastException if the response is another type, and getData() must
        // be non-null for the name lookup.
        CreateTeamInfoPack mCreateTeamInfoPack = (CreateTeamInfoPack) response;
        String name = mCreateTeamInfoPack.getData().getName();
        Log.e("CreateTeamActivity", " ++++++++++++++++++++++++ name = " + name);
        CreateTeamActivity.applyTeamInfo(activity, mCreateTeamInfoPack);
    }

    @Override
    public void onListSuccess(List<Serializable> models) {

    }

    @Override
    public void onJson(String json) {
        Log.e("CreateTeamActivity", " ++++++++++++++++++++++++ json = " + json);
    }
}
