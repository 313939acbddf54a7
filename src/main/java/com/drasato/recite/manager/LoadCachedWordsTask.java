/*
 * Loads the current book's word ids off the main thread when prepareWordUpdate finds none cached,
 * caches them, and hands them to dispatchWordUpdate with the original countFlag. An empty result
 * ends the update through finishUpdate. A failure clears updating so later starts are not blocked.
 */
package com.drasato.recite.manager;

import com.drasato.recite.dbsync.BackgroundTask;
import com.drasato.recite.dbsync.ListUtils;

import java.util.ArrayList;
import java.util.List;

class LoadCachedWordsTask extends BackgroundTask<Void, Void, List<Integer>> {
    final DataUpdateManager owner;
    final int countFlag;

    LoadCachedWordsTask(DataUpdateManager owner, int countFlag) {
        this.owner = owner;
        this.countFlag = countFlag;
    }

    @Override
    protected List<Integer> doInBackground(Void... params) {
        // Reads owner.bookId when the task runs, not when it was created.
        List<Integer> words = WordDownloadManager.getInstance().getWordIds(owner.bookId, 2);
        // A null result becomes an empty list, which onPostExecute treats as nothing to update.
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
            // Cached before dispatch so a later prepareWordUpdate or resumeUpdate for the book
            // skips this load.
            owner.putCachedWordIds(owner.bookId, result);
            owner.dispatchWordUpdate(result, countFlag);
        } else {
            owner.finishUpdate();
        }
    }
}
