/*
 * Starts the main flow with both flags true, both when the sync starts and when it finishes; error
 * reports are ignored.
 */
package com.drasato.recite.android.ui.activity.load;

import com.drasato.recite.login2.ActionCallback;

class WelcomeSyncCallback implements ActionCallback {

    final WelcomeActivity activity;

    WelcomeSyncCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void error(int i, String error) {

    }

    @Override
    public void onStart() {
        activity.startMainFlow(true, true);
    }

    @Override
    public void onFinish() {
        activity.startMainFlow(true, true);
    }
}
