/*
 * Handles a loaded page of words on the learnt words screen. It marks the data ready and prepares
 * the list even if the activity is finishing. It then ends both spinners, sets whether more can
 * load, shows the page, and may ask for the next page. The loadPending and forceRefresh flags are
 * cleared last.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import com.drasato.recite.review.WordListLoadTask;
import com.drasato.recite.study.cache.ReviewDataManager;
import com.drasato.recite.models.vmodel.WordEtcModel;
import com.drasato.recite.dbsync.ListUtils;

import java.util.List;

class LearntWordListLoadTask extends WordListLoadTask {
    final LearntActivity activity;

    LearntWordListLoadTask(LearntActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(List<WordEtcModel> datas) throws Exception {
        super.onPostExecute(datas);
        activity.dataReady = true;
        activity.prepareList();
        if (activity.isFinishing()) {
            return;
        }

        activity.mWordListRefresh.finishRefresh();
        activity.mWordListRefresh.finishLoadMore();

        if (ListUtils.isEmpty(datas)) {
            activity.updateEmptyView();
            // An empty page after a pending load or a forced refresh turns load-more off.
            if (activity.loadPending || activity.forceRefresh) {
                activity.setEnableLoadMore(false);
            }
        } else {
            // On a forced refresh that returned data, the cached mastered words are cleared before
            // showWords runs.
            if (activity.forceRefresh) {
                if (!ListUtils.isEmpty(ReviewDataManager.getInstance().getMasteredWords())) {
                    ReviewDataManager.getInstance().getMasteredWords().clear();
                }
            }
            activity.setEnableLoadMore(true);
        }
        activity.showWords( datas);
        // a short page means the list ran out; continue with the next page
        if (datas != null && datas.size() < 10) {
            if(ReviewDataManager.getInstance().getMasteredWords().size() > 0){
                activity.updateEmptyView();
                activity.loadNextPage();
            }
        }
        activity.loadPending = false;
        activity.forceRefresh = false;
    }

}
