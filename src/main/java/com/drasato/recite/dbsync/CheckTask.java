package com.drasato.recite.dbsync;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Fetches the account's study database from the server and waits until the download has ended;
 * the listener learns whether the database arrived.
 */
public class CheckTask extends AsyncTask<String, Void, Boolean> {

    private final CheckListener listener;
    private final Context context;

    public CheckTask(CheckListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // The download callbacks set DbSyncManager's downloading flag (true when the file arrived)
        // and notify on DbSyncManager.class when they end.
        synchronized (DbSyncManager.class) {
            DbSyncManager.getInstance().downloadUserDb(context);
            try {
                DbSyncManager.class.wait();
            } catch (InterruptedException e) {
                return false;
            }
        }
        return DbSyncManager.getInstance().isDownloading();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (listener != null) {
            listener.onCheckResult(result);
        }
    }

    public interface CheckListener {
        void onCheckResult(boolean isSuccess);
    }
}
