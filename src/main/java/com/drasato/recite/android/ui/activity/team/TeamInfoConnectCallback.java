/*
 * Request callback whose single result is an IsJoinTeamInfo. Error, single and list results each
 * close the activity's progress dialog through dissDialog. A single result is then passed to
 * TeamInfoActivity.handleJoinTeamInfo together with the raw JSON that onJson saved earlier;
 * onFinish and onStart2 only log.
 */
package com.drasato.recite.android.ui.activity.team;

import android.util.Log;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.team.IsJoinTeamInfo;

import java.io.Serializable;
import java.util.List;

class TeamInfoConnectCallback implements RequestCallback {
  final TeamInfoActivity activity;

  TeamInfoConnectCallback(TeamInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFinish() {
    Log.e(TeamInfoActivity.TAG, " +++++++++++++++++++++++++++  onConnectStart ---  ");
  }

  @Override
  public void onStart2() {
    Log.e(TeamInfoActivity.TAG, " +++++++++++++++++++++++++++  onConnectEnd ---  ");
  }

  @Override
  public void onError(Exception e) {
    Log.e(TeamInfoActivity.TAG, " +++++++++++++++++++++++++++  onFail ---  ");
    activity.dissDialog();
  }

  @Override
  public void onSuccess(Serializable serializable) {
    Log.e(TeamInfoActivity.TAG, " +++++++++++++++++++++++++++ onData ---- ");
    activity.dissDialog();
    // The cast means any other result type throws ClassCastException. joinTeamJson holds whatever
    // onJson stored last, so it matches this result only if onJson ran first.
    TeamInfoActivity.handleJoinTeamInfo(activity, (IsJoinTeamInfo) serializable, activity.joinTeamJson);
  }

  @Override
  public void onListSuccess(List<Serializable> list) {

    Log.e(TeamInfoActivity.TAG, " +++++++++++++++++++++++++++ onDataList code  ----  " + list.toString());
    activity.dissDialog();

  }

  @Override
  public void onJson(String json) {
    Log.e(TeamInfoActivity.TAG, " +++++++++++++++++++++++++++ onDataList json = " + json);
    // Only stores the JSON, which onSuccess then passes on.
    activity.joinTeamJson = json;
  }
}
