/*
 * Handles the server's weekly ranking reply for WeekRankActivity. Only a successful result reaches
 * the screen; errors are logged, and the other callback hooks do nothing.
 */
package com.drasato.recite.android.ui.activity.study;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.RankModel;
import com.drasato.recite.util.Logger;

import java.io.Serializable;
import java.util.List;

/**
 * The week's ranking for WeekRankActivity: a result with code 0 is shown; anything else only logged.
 */
class RankCallback implements RequestCallback {
    final WeekRankActivity activity;

    RankCallback(WeekRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(Serializable data) {
        // The cast assumes the request was made for a RankModel. A non-zero code, or a screen that
        // is closing, leaves the view untouched.
        RankModel model = (RankModel) data;
        if (model.getCode() == 0 && !activity.isFinishing()) {
            activity.showRank(model);
        }
    }

    @Override
    public void onListSuccess(List<Serializable> datalist) {
    }

    @Override
    public void onError(Exception error) {
        Logger.error(error);
    }

    @Override
    public void onJson(String json) {
    }
}
