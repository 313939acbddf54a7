/*
 * Message handler that finishes the lock-screen activity when it receives any message.
 */
package com.drasato.recite.android.ui.activity.listenstudy;

import android.os.Handler;
import android.os.Message;

class FinishHandler extends Handler {

    final ListenScreenLockActivity activity;

    FinishHandler(ListenScreenLockActivity ListenScreenLockActivity) {
        this.activity = ListenScreenLockActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        activity.finish();
    }
}
