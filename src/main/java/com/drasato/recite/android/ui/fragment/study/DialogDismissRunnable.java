/*
 * Runnable that dismisses the Dialog it was built with. This lets the dismissal be handed to
 * anything that runs Runnables, for example a delayed post.
 */
package com.drasato.recite.android.ui.fragment.study;

import android.app.Dialog;

class DialogDismissRunnable implements Runnable {

    final WordCardItemFragment fragment;

    final Dialog dialog;

    DialogDismissRunnable(WordCardItemFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
