/*
 * Cancels the given Timer when a dialog is dismissed, so a task still waiting on it, such as a
 * delayed dismissal, never runs afterwards.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.content.DialogInterface;

import java.util.Timer;

class CancelTimerOnDismissListener implements DialogInterface.OnDismissListener {
    final Timer timer;
    final DialogFactory helper;

    CancelTimerOnDismissListener(DialogFactory helper, Timer timer) {
        this.helper = helper;
        this.timer = timer;
    }

    @Override public void onDismiss(DialogInterface dialog) {
        timer.cancel();
    }
}
