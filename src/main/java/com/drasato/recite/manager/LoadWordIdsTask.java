/*
 * Reloads the current book's word ids in the background for flag 1 dispatches and starts the
 * download directly, without caching them or checking their number again. largeUpdate keeps the
 * value dispatchWordUpdate set. An empty list shows a toast and finishes the update; a failure
 * clears updating so later starts are not blocked.
 */
package com.drasato.recite.manager;

import com.drasato.recite.R;
import com.drasato.recite.dbsync.BackgroundTask;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.UiHelper;

import java.util.ArrayList;
import java.util.List;

class LoadWordIdsTask extends BackgroundTask<Void, Void, List<Integer>> {
    final DataUpdateManager owner;

    LoadWordIdsTask(DataUpdateManager owner) {
        this.owner = owner;
    }

    @Override
    protected List<Integer> doInBackground(Void... params) {
        // A null result becomes an empty list, which onPostExecute handles as nothing to download.
        List<Integer> words = WordDownloadManager.getInstance().getWordIds(owner.bookId, 2);
        if (words == null) {
            words = new ArrayList<>();
        }
        return words;
    }

    @Override
    protected void onError(Throwable ex) {
        super.onError(ex);
        owner.updating = false;
    }

    @Override
    protected void onPostExecute(List<Integer> result) throws Exception {
        super.onPostExecute(result);
        if (!ListUtils.isEmpty(result)) {
            owner.startWordDownload(result);
        } else {
            UiHelper.showIconToastNoDelay(owner.context.getString(R.string.hot_download_word_title));
            owner.finishUpdate();
        }
    }
}
