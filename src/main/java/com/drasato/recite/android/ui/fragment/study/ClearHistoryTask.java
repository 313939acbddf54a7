/*
 * Clears all saved search history off the UI thread, then asks the owning fragment to reload its
 * list once the background step has finished.
 */
package com.drasato.recite.android.ui.fragment.study;

import com.drasato.recite.dbsync.BackgroundTask;
import com.drasato.recite.search.history.SearchHistoryManager;

/**
 * 后台清空搜索历史记录，完成后重新加载列表
 */
class ClearHistoryTask extends BackgroundTask<Void, Void, Boolean> {
    final SearchHistoryListFragment fragment;

    ClearHistoryTask(SearchHistoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Boolean doInBackground(Void... nothing) {
        // 删除所有的历史记录
        SearchHistoryManager.getInstance().clearHistory();
        // Always reports true; onPostExecute ignores the value and reloads in every case.
        return true;
    }

    @Override
    protected void onPostExecute(Boolean isClear) throws Exception {
        super.onPostExecute(isClear);
        // 重新加载历史记录
        fragment.loadHistory(null);
    }
}
