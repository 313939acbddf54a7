/*
 * Opens AutoDetailActivity for a tapped row on the fallibility screen. The tap is ignored in any
 * of these cases: before dataReady is set, while the activity is not operable, when its word list
 * is empty, or when the cached word at that position or the activity's userDeck is null.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import android.content.Intent;
import android.view.View;

import com.drasato.recite.android.ui.activity.study.AutoDetailActivity;
import com.drasato.recite.study.cache.ReviewDataManager;
import com.drasato.recite.models.model.FallibilityWordModel;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.dbsync.ListUtils;

import java.util.ArrayList;

class FallibilityItemClickListener implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener {
    final FallibilityActivity activity;

    FallibilityItemClickListener(FallibilityActivity activity) {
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

        ArrayList<WordModel> wordList = activity.getWordModels();

        if (ListUtils.isEmpty(wordList)) {
            return;
        }
        // The row position indexes the cached fallibility words from ReviewDataManager, so that
        // list must match the adapter's rows in order.
        FallibilityWordModel selFallModel = ReviewDataManager.getInstance().getFallibilityWords().get(position);

        if (selFallModel == null) {
            return;
        }

        if (activity.userDeck == null) {
            return;
        }
        // Extras carry the deck's total and book id plus the current time range; wordBookIndex is
        // always 0 (AutoDetailActivity's error-prone list) on this screen.
        Intent intent = new Intent(activity, AutoDetailActivity.class);
        intent.putExtra("curIndex", position);
        // The listed rows go along (index 0 pages the book's words, not the error-prone ones).
        intent.putParcelableArrayListExtra("wordModels", wordList);
        intent.putExtra("wordCount", wordList.size());
        intent.putExtra("wordBookIndex", 0);
        intent.putExtra("listId", activity.userDeck.getBookId());
        // startMillis and endMillis are sent under the keys startTime and endTime.
        intent.putExtra("startTime", activity.startMillis);
        intent.putExtra("endTime", activity.endMillis);
        // The activity's result handler must match request code 10002 to react when the detail
        // screen returns.
        activity.startActivityForResult(intent, 10002);
    }
}
