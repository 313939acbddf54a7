/*
 * Clears the etc view's progress bar to zero on any message, whatever its code.
 */
package com.drasato.recite.android.ui.views.widget;

import android.os.Handler;
import android.os.Message;

class ResetProgressHandler extends Handler {
    final TestWordEtcView etcView;

    ResetProgressHandler(TestWordEtcView testWordEtcView) {
        this.etcView = testWordEtcView;
    }

    @Override
    public void handleMessage(Message msg) {
        this.etcView.progressBar.setProgress(0);
    }
}
