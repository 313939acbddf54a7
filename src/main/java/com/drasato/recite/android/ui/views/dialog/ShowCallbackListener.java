/*
 * Calls start on the given WordCardAnimator each time the dialog is shown. DismissCallbackListener
 * makes the matching release call on dismissal.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.content.DialogInterface;

import com.drasato.recite.manager.WordCardAnimator;

class ShowCallbackListener implements DialogInterface.OnShowListener {
    final WordCardAnimator callback;
    final DialogFactory helper;

    ShowCallbackListener(DialogFactory helper, WordCardAnimator callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override public void onShow(DialogInterface dialog) {
        callback.start();
    }
}
