/*
 * Empties the owner's progress bar whenever a message arrives, whatever its code.
 */
package com.drasato.recite.android.ui.views.widget;

import android.os.Handler;
import android.os.Message;

class TestFallWordResetHandler extends Handler {
    final TestFallWordView owner;

    TestFallWordResetHandler(final TestFallWordView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        this.owner.progressBar.setProgress(0);
    }
}
