/*
 * Asks whether any campaign is running and toggles the tools screen's promotion view. It is
 * visible only when the reply has a non-empty data list.
 */
package com.drasato.recite.android.ui.activity.study;

import android.view.View;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.vmodel.ActivityModel;
import com.drasato.recite.util.Logger;

import java.io.Serializable;
import java.util.List;

/**
 * The campaigns running now (TOOLS_FINDACTIVITY): the tools screen shows its promotion entry only
 * while there is one.
 */
class ToolsDataCallback implements RequestCallback {
    final ToolsActivity activity;

    ToolsDataCallback(ToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(Serializable result) {
        ActivityModel model = (ActivityModel) result;
        // Null data counts the same as an empty list, so the entry is hidden.
        boolean running = model.getData() != null && !model.getData().isEmpty();
        activity.bannerView.setVisibility(running ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onListSuccess(List<Serializable> datalist) {
    }

    @Override
    public void onError(Exception error) {
        // On error the view keeps whatever visibility it had.
        Logger.error(error);
    }

    @Override
    public void onJson(String json) {
    }
}
