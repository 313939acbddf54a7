/*
 * Permission-check callback for TeamActivity. When the response's isAdd flag is 1 it opens team
 * creation, and any other value shows the activity's cannot-add dialog. The remaining callbacks do
 * nothing.
 */
package com.drasato.recite.android.ui.activity.team;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.team.CheckAdd;

import java.io.Serializable;
import java.util.List;

class TeamAddCheckCallback implements RequestCallback {

    final TeamActivity activity;

    TeamAddCheckCallback(TeamActivity _activity) {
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
        // The cast and getData() assume the response is a CheckAdd with its data present.
        CheckAdd model = (CheckAdd) response;
        //是否有创建或者加入小组的权限（0不可用，1可用）
        if (1 == model.getData().getIsAdd()) {
            CreateTeamActivity.startCreate(activity, "", "0");
        } else {
            activity.showCannotAddDialog();
        }
    }

    @Override
    public void onListSuccess(List<Serializable> models) {

    }

    @Override
    public void onJson(String json) {

    }
}
