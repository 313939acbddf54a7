/*
 * When the dialog is shown, schedules a DismissDialogTask on the given Timer to dismiss it after
 * 5*1000 = 5000 ms, that is five seconds. Cancelling the same Timer on dismissal, as
 * CancelTimerOnDismissListener does, drops the pending task.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.content.Context;
import android.content.DialogInterface;

import java.util.Timer;

class ShowAutoDismissListener implements DialogInterface.OnShowListener {
    final Timer timer;
    final Context context;
    final DialogFactory helper;

    ShowAutoDismissListener(DialogFactory helper, Timer timer, Context context) {
        this.helper = helper;
        this.timer = timer;
        this.context = context;
    }

    @Override public void onShow(final DialogInterface dialog) {
        timer.schedule(new DismissDialogTask(this, dialog), 5*1000);
    }
}
