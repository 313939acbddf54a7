/*
 * Clears the word view's progress bar to zero for every message, ignoring its code.
 */
package com.drasato.recite.android.ui.views.widget;

import android.os.Handler;
import android.os.Message;

class ResetProgressHandler2 extends Handler {
    final TestWordView wordView;

    ResetProgressHandler2(TestWordView testWordView) {
        this.wordView = testWordView;
    }

    @Override
    public void handleMessage(Message msg) {
        this.wordView.progressBar.setProgress(0);
    }
}
