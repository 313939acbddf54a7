/*
 * RequestCallback for the team detail request. A model whose isSuccess is true is stored on the
 * activity, shown, and the views are refreshed. An error or a model whose isSuccess is false both
 * lead to onLoadFailed.
 */
package com.drasato.recite.android.ui.activity.team;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.team.TeamDetailParseModel;

import java.io.Serializable;
import java.util.List;

import com.drasato.recite.util.Logger;

class TeamDetailCallback implements RequestCallback {

    final TeamDetailActivity activity;

    TeamDetailCallback(TeamDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        this.activity.onLoadFinished();
    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onError(Exception e) {
        this.activity.onLoadFailed();
    }

    @Override
    public void onSuccess(Serializable serializable) {
        // The cast throws ClassCastException if the response is not a TeamDetailParseModel.
        TeamDetailParseModel model = (TeamDetailParseModel) serializable;
        if (model.isSuccess()) {
            // Set before the two calls below, so any read of teamDetailModel inside them sees this
            // response.
            this.activity.teamDetailModel = model;
            this.activity.showTeamDetail();
            this.activity.refreshViews();
        } else {
            this.activity.onLoadFailed();
        }
    }

    @Override
    public void onListSuccess(List<Serializable> list) {

    }

    @Override
    public void onJson(String json) {
        Logger.debug("mylog", "==============getTeamDetailAcitivyt===========json: " + json);
    }
}
