/*
 * Calls release on the given WordCardAnimator when the dialog is dismissed. It matches
 * ShowCallbackListener, which calls start when the dialog is shown.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.content.DialogInterface;

import com.drasato.recite.manager.WordCardAnimator;

class DismissCallbackListener implements DialogInterface.OnDismissListener {
    final WordCardAnimator callback;
    final DialogFactory helper;

    DismissCallbackListener(DialogFactory helper, WordCardAnimator callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override public void onDismiss(DialogInterface dialog) {
        callback.release();
    }
}
