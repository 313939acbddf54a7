/*
 * Action callback that asks the download progress activity to refresh its state when an action
 * starts and again when it finishes. Error reports are ignored.
 */
package com.drasato.recite.android.ui.activity.more;

import com.drasato.recite.login2.ActionCallback;

class DownloadProgressCallback implements ActionCallback {
    final DownloadProgressActivity activity;

    DownloadProgressCallback(DownloadProgressActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void error(int code, String error) {
    }

    @Override
    public void onStart() {
        //启动之后刷新UI
        activity.refreshState();
    }

    @Override
    public void onFinish() {
        //完成之后重新刷新UI
        activity.refreshState();
    }
}
