/*
 * Handler that answers every message, whatever its what value, by calling handleConfirmResult on
 * the activity.
 */
package com.drasato.recite.android.ui.activity.team;

import android.os.Handler;
import android.os.Message;

class CreateTeamHandler extends Handler {

    final CreateTeamActivity activity;

    CreateTeamHandler(CreateTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The base Handler.handleMessage does nothing, so the result step always runs.
        super.handleMessage(msg);
        activity.handleConfirmResult();
    }
}
