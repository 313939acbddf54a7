/*
 * Receives downloader messages on the main looper: what 1 completes the update through
 * finishUpdate, and what 6 carries the maximum in arg1 and the progress in arg2, which go to the
 * dialog only when the run is large.
 */
package com.drasato.recite.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ProgressHandler extends Handler {
    final DataUpdateManager owner;

    ProgressHandler(DataUpdateManager owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Normal dispatch, including any handleMessage, runs before the update steps below.
        super.dispatchMessage(msg);
        int what = msg.what;
        if (what == 1) {
            owner.finishUpdate();
        } else if (what == 6 && owner.largeUpdate) {
            int max = msg.arg1;
            int progress = msg.arg2;
            owner.updateProgress(max, progress);
        }
    }
}
