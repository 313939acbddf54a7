package com.drasato.recite.android.ui.activity.study;

import android.os.AsyncTask;

/** Reads the selected book's downloaded and total word counts off the main thread, then shows them. */
class LoadCountsTask extends AsyncTask<Void, Void, Void> {

    final OfflineDownloadActivity activity;

    LoadCountsTask(OfflineDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        activity.loadCounts();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.updateProgress();
    }
}
