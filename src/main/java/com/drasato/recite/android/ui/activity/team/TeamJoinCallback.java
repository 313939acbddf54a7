/*
 * Request callback for joining a team. Every reply and error path closes the activity's dialog
 * except start and finish, which only log. A single-object reply is read as a UserStudyPlanModel:
 * code 0 calls the activity's onJoinSuccess and broadcasts the join, and any other code shows the
 * server's message in a dialog. An error shows its message as a toast.
 */
package com.drasato.recite.android.ui.activity.team;

import android.util.Log;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.android.receiver.team.TeamStatusReceiver;
import com.drasato.recite.android.ui.views.dialog.CustomDialog;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.UserStudyPlanModel;

import java.io.Serializable;
import java.util.List;

class TeamJoinCallback implements RequestCallback {

	final TeamInfoActivity activity;

	TeamJoinCallback(TeamInfoActivity teamInfoActivity){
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

		// The progress dialog is closed before the toast so the message is not hidden behind it.
		activity.dissDialog();

		Toast toast = Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT);
		toast.show();
		VdsAgent.showToast(toast);
	}

	@Override
	public void onSuccess(Serializable serializable) {
		Log.e(TeamInfoActivity.TAG, " +++++++++++++++++++++++++++ onData ---- " + serializable.toString());
		// Closed before the code is checked, so both the success and the error branch start with
		// no dialog up.
		activity.dissDialog();

		UserStudyPlanModel mIsJoinTeamInfo = (UserStudyPlanModel)serializable;
		int code = mIsJoinTeamInfo.getCode();

		Log.e(TeamInfoActivity.TAG, " +++++++++++++++++++++++++++ joinTeam " + " onData ---- " + "code = " + code);

		// For example, code 0 joins and broadcasts, while code 1 leaves the activity as it was and
		// only shows the message.
		if (code == 0) {
			//成员加入成功
			activity.onJoinSuccess();
			// The broadcast follows onJoinSuccess, so the activity's own state is updated before
			// other listeners hear of the join.
			TeamStatusReceiver.sendJoinTeam(activity);
		} else {
			//请求错误
			CustomDialog dialog = new CustomDialog(activity);
			dialog.setTitleText("提示");
			// The text comes straight from the server reply.
			dialog.setContentText(mIsJoinTeamInfo.getMessage());
			dialog.show();
			VdsAgent.showDialog(dialog);
		}
	}

	@Override
	public void onListSuccess(List<Serializable> list) {
		Log.e(TeamInfoActivity.TAG, " +++++++++++++++++++++++++++ onDataList code  ----  " + list.toString());
		activity.dissDialog();
	}

	@Override
	public void onJson(String json) {
		Log.e(TeamInfoActivity.TAG, " +++++++++++++++++++++++++++ onDataList json = " + json);
		activity.dissDialog();
	}
}
