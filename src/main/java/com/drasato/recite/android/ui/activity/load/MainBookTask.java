/*
 * Marks the book whose id BookIdHolder holds as downloaded in WordDownloadManager off the calling
 * thread, then asks MainActivity to reload its book data.
 */
package com.drasato.recite.android.ui.activity.load;

import com.drasato.recite.manager.WordDownloadManager;
import com.drasato.recite.book.BookIdHolder;
import com.drasato.recite.dbsync.BackgroundTask;

/** Updates the current book in the background, then reloads the book data */
class MainBookTask extends BackgroundTask<Void, Void, Boolean> {
    final MainActivity activity;

    MainBookTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // The id is read when the task runs, not when it is built.
        int bookId = BookIdHolder.getBookId();
        WordDownloadManager.getInstance().markBookDownloaded(bookId);
        // Always true, and onPostExecute reloads without checking the result.
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) throws Exception {
        super.onPostExecute(result);
        activity.loadBookData();
    }
}
