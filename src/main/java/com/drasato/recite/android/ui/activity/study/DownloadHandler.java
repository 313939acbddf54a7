package com.drasato.recite.android.ui.activity.study;

import android.os.Handler;
import android.os.Message;

/**
 * Brings DownloadWordService's progress to the offline download screen on the main thread:
 * what 1 carries the downloaded word count in arg1, what 2 says the book is complete.
 */
class DownloadHandler extends Handler {

    static final int MSG_PROGRESS = 1;
    static final int MSG_FINISHED = 2;

    final OfflineDownloadActivity activity;

    DownloadHandler(OfflineDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        if (msg.what == MSG_PROGRESS) {
            activity.onDownloadProgress(msg.arg1);
        } else if (msg.what == MSG_FINISHED) {
            activity.onDownloadFinished();
        }
    }
}
