/*
 * Receives the full team list for the more-teams screen and stores it on the activity; nothing
 * else reacts to the reply here.
 */
package com.drasato.recite.android.ui.activity.team;

import android.util.Log;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.team.AllTeamData;

import java.io.Serializable;
import java.util.List;

class MoreTeamCallback implements RequestCallback {

    final  MoreTeamActivity activity;

    MoreTeamCallback(MoreTeamActivity activity) {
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
        // The result is cast unchecked, so any other reply type throws ClassCastException; nothing
        // is refreshed, so readers must pick up allTeamData themselves.
        activity.allTeamData = (AllTeamData) result;
    }

    @Override
    public void onListSuccess(List<Serializable> results) {

    }

    @Override
    public void onJson(String json) {
        Log.e("json---", json);
    }

}
