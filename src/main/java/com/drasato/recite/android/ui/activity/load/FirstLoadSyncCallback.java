/*
 * Starts the main screen with both flags true, both when the sync starts and when it finishes;
 * errors are ignored.
 */
package com.drasato.recite.android.ui.activity.load;

import com.drasato.recite.login2.ActionCallback;

class FirstLoadSyncCallback implements ActionCallback {

    final FirstLoadActivity activity;

    FirstLoadSyncCallback(FirstLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.startMain(true, true);
    }

    @Override
    public void onFinish() {
        activity.startMain(true, true);
    }

    @Override
    public void error(int i, String error) {

    }
}
