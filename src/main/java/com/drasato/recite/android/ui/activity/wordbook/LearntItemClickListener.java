/*
 * Opens the detail for a tapped word on the learnt words screen. The tap counts only once
 * dataReady is set and the activity reports it is operable.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import android.view.View;

import com.drasato.recite.study.cache.ReviewDataManager;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.dbsync.ListUtils;

import java.util.ArrayList;

class LearntItemClickListener implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener {
    final LearntActivity activity;

    LearntItemClickListener(LearntActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        if (!activity.dataReady) {
            return;
        }

        if (!activity.isOperable()) {
            return;
        }

        // The cached words are read for book index 3, the same value LearntDeckSelectListener
        // passes to DateSelectActivity. An empty list means the tap is ignored.
        ArrayList<WordModel> wordList = ReviewDataManager.getInstance().getWordsByBook(3);

        if (ListUtils.isEmpty(wordList)) {
            return;
        }
        activity.openWordDetail(position);
    }
}
