package com.drasato.recite.android.ui.activity.study;

import android.os.AsyncTask;

import com.drasato.recite.manager.WordDownloadManager;

/** Marks the finished book downloaded off the main thread, then shows the full ring. */
class DownloadCompleteTask extends AsyncTask<Void, Void, Void> {

    final OfflineDownloadActivity activity;

    DownloadCompleteTask(OfflineDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        WordDownloadManager.getInstance().markBookDownloaded(activity.bookId);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.resetDownloadView();
    }
}
