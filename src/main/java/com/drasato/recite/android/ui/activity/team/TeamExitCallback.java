/*
 * Handles the response to a request that either disbands or leaves a team, chosen by actionType.
 * On a BaseModel whose isSuccess is true, it shows a toast, broadcasts the quit through
 * TeamStatusReceiver and calls onQuitTeamSuccess on TeamDetailActivity. A failed model or a
 * request error shows a retry toast instead. Each toast is shown and then passed to
 * VdsAgent.showToast.
 */
package com.drasato.recite.android.ui.activity.team;

import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.android.receiver.team.TeamStatusReceiver;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.BaseModel;

import java.io.Serializable;
import java.util.List;

import com.drasato.recite.util.Logger;

class TeamExitCallback implements RequestCallback {

    final TeamDetailActivity activity;
    /**
     * Only the value 1 is tested; it picks the toast text and nothing else.
     */
    final int actionType;

    TeamExitCallback(TeamDetailActivity activity, int actionType) {
        this.activity = activity;
        this.actionType = actionType;
    }

    /**
     * Left empty; all reactions to the request happen in onSuccess and onError.
     */
    @Override
    public void onFinish() {
    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onError(Exception e) {
        // Errors are logged and the user gets the same toast as with a non-success response.
        Logger.debug("mylog", "TeamDetailActivity=====================onFail: " + e);
        Toast toast = Toast.makeText(this.activity, "操作失败，请重试", Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }

    @Override
    public void onSuccess(Serializable serializable) {
        // The cast throws ClassCastException if the response is not a BaseModel.
        BaseModel model = (BaseModel) serializable;
        if (model.isSuccess()) {
            // 1：解散小组，其他：退出小组
            String tips = actionType == 1 ? "成功解散小组" : "成功退出小组";
            Toast toast = Toast.makeText(this.activity, tips, Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);

            /**发送退组广播*/
            TeamStatusReceiver.sendQuitTeam(this.activity);

            // Called only on success, after the toast and the quit broadcast.
            this.activity.onQuitTeamSuccess();
        } else {
            Toast toast = Toast.makeText(this.activity, "操作失败，请重试", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }

    @Override
    public void onListSuccess(List<Serializable> list) {

    }

    @Override
    public void onJson(String json) {
        // Only logs the raw response; it does not change the flow above.
        Logger.debug("mylog", "TeamDetailActivity=====================json: " + json);
    }
}
