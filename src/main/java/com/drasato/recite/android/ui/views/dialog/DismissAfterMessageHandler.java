/*
 * Dismisses a dialog after the handler dispatches a message, once that message's own callback or
 * handleMessage has run.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

class DismissAfterMessageHandler extends Handler {
    final Context context;
    final Dialog dialog;
    final DialogFactory helper;

    DismissAfterMessageHandler(DialogFactory helper, Context context, Dialog dialog) {
        this.helper = helper;
        this.context = context;
        this.dialog = dialog;
    }

    @Override public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        // Every dispatched message reaches this check, posted Runnables included. The check skips
        // dismissal when the dialog is already closed.
        if(context != null && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
