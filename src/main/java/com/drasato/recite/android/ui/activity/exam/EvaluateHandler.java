/*
 * Handles any message, whatever its what value, by closing the activity's dialog and then opening
 * the main screen.
 */
package com.drasato.recite.android.ui.activity.exam;

import android.os.Handler;
import android.os.Message;

import com.drasato.recite.dbsync.ActivityNavigator;

class EvaluateHandler extends Handler {

    final EvaluateActivity activity;

    EvaluateHandler(EvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.dissDialog();
        ActivityNavigator.openMain(activity);
    }
}
