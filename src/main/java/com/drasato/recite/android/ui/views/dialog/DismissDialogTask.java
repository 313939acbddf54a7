/*
 * Timer task that dismisses the dialog when it runs, on the Timer's own thread. The context it
 * checks comes from the ShowAutoDismissListener that scheduled it.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.content.DialogInterface;

import java.util.TimerTask;

class DismissDialogTask extends TimerTask {
    final ShowAutoDismissListener listener;
    final DialogInterface dialog;

    DismissDialogTask(ShowAutoDismissListener listener, DialogInterface dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override public void run() {
        if (listener.context != null && dialog != null) dialog.dismiss();
    }
};
