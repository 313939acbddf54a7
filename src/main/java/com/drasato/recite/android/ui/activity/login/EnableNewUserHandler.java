/*
 * Handler that re-enables FirstLoginActivity's newUserBtn whenever any message arrives, ignoring
 * the message contents. The null check skips the call once the button field has been cleared.
 */
package com.drasato.recite.android.ui.activity.login;

import android.os.Handler;
import android.os.Message;

class EnableNewUserHandler extends Handler {
    final FirstLoginActivity activity;

    EnableNewUserHandler(FirstLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (activity.newUserBtn != null) {
            activity.newUserBtn.setEnabled(true);
        }
    }
}
