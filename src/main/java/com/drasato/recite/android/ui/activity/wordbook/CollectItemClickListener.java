/*
 * Opens a tapped word on the collect screen after a chain of checks.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import android.view.View;

import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.study.cache.ReviewDataManager;

import java.util.ArrayList;

class CollectItemClickListener implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener {
    final CollectActivity activity;
    CollectItemClickListener(CollectActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        // Each guard simply returns. Taps are ignored while items are not clickable, when the
        // activity refuses to open words, when the word list for book 2 is empty, and before the
        // adapter exists.
        if(!activity.itemClickable){
            return;
        }
        if (!activity.canOpenWord()) {
            return;
        }
        ArrayList<WordModel> wordModels = ReviewDataManager.getInstance().getWordsByBook(2);
        if (ListUtils.isEmpty(wordModels)) {
            return;
        }
        if (activity.wordAdapter == null) {
            return;
        }
        activity.openWord(position);
    }
}
