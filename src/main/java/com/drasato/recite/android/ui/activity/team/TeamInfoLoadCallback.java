/*
 * Request callback for loading team info. A single-object reply is cast to TeamInfoBase, stored on
 * the activity and shown through TeamInfoActivity.showTeamInfo; a list reply only closes the
 * activity's dialog, and the start, finish, error and JSON callbacks only log.
 */
package com.drasato.recite.android.ui.activity.team;

import android.util.Log;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.team.TeamInfoBase;

import java.io.Serializable;
import java.util.List;

class TeamInfoLoadCallback implements RequestCallback {

	final TeamInfoActivity activity;

	TeamInfoLoadCallback(TeamInfoActivity teamInfoActivity){
		activity=teamInfoActivity;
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
	}

	@Override
	public void onSuccess(Serializable serializable) {
		// The object must be non-null and a TeamInfoBase, or toString or the cast throws before
		// the activity is updated.
		Log.e(TeamInfoActivity.TAG, " +++++++++++++++++++++++++++ onData ---- " + serializable.toString());

		// The info is saved on the activity before it is shown, so later code reading
		// activity.teamInfo sees the same data.
		activity.teamInfo = (TeamInfoBase) serializable;

		int code = activity.teamInfo.getCode();

		Log.e(TeamInfoActivity.TAG, " +++++++++++++++++++++++++++ onData code = " + code);
		TeamInfoActivity.showTeamInfo(activity, activity.teamInfo);
	}

	@Override
	public void onListSuccess(List<Serializable> list) {
		Log.e(TeamInfoActivity.TAG, " +++++++++++++++++++++++++++ onDataList code  ----  " + list.toString());
		// This is the only path here that closes the dialog.
		activity.dissDialog();
	}

	@Override
	public void onJson(String json) {
		Log.e(TeamInfoActivity.TAG, " +++++++++++++++++++++++++++ onDataList json = " + json);
	}
}
