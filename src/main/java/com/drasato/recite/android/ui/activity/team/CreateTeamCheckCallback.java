/*
 * Handles the check that runs before creating a team. Code 0 passes the learned-word flag to the
 * activity, code 1 shows the server message as a toast, and code 3 opens a confirm dialog titled
 * with that message whose buttons use the two dialog listeners; any other code is ignored.
 */
package com.drasato.recite.android.ui.activity.team;

import android.util.Log;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.team.IsCreateTeamPack;

import java.io.Serializable;
import java.util.List;

class CreateTeamCheckCallback implements RequestCallback {

    final  CreateTeamActivity activity;

    CreateTeamCheckCallback(CreateTeamActivity activity) {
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
        IsCreateTeamPack mIsCreateTeamPack = (IsCreateTeamPack) result;
        int code = mIsCreateTeamPack.getCode();
        Log.e("CreateTeamActivity", " ++++++++++++++++++++++++  code = " + code);
        // No default branch: a code such as 2 leaves the screen unchanged with no message.
        switch (code) {
            case 0:
                boolean isLearn = mIsCreateTeamPack.getData().getIsWordLearned();
                activity.onWordLearnedChecked(isLearn);
                break;
            case 1:
                Toast toast = Toast.makeText(activity, mIsCreateTeamPack.getMessage(), Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                break;
            case 3:
                boolean isThisWordLearned = mIsCreateTeamPack.getData().getIsWordLearned();
                ConfirmDialog dialog = ConfirmDialog.showDialog(activity);
                dialog.setTitleText(mIsCreateTeamPack.getMessage());
                dialog.setCancelText("取消");
                dialog.setSubmitText("确认");
                // Both listeners get this callback and the dialog; cancel only closes it, while
                // confirm also sends message 1 to the activity handler.
                dialog.setCancelListener(new DismissDialogClickListener(this, dialog));
                dialog.setSubmitListener(new ConfirmSendClickListener(this, dialog));
                // VdsAgent is told after show so the analytics SDK records the dialog once it is
                // on screen.
                dialog.show();
                VdsAgent.showDialog(dialog);
                break;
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
