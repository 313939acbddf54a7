/*
 * Opens the word detail screen for a tapped row of the all-words list. It passes the row position,
 * the deck's book id and total count, and the loaded index range. Taps are ignored before the
 * first load finishes, when canClickNow refuses, or when the cached words or the deck are missing.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import android.content.Intent;
import android.view.View;

import com.drasato.recite.android.ui.activity.study.AutoDetailActivity;
import com.drasato.recite.study.cache.ReviewDataManager;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.models.model.FallibilityWordModel;
import com.drasato.recite.models.model.WordModel;

import java.util.ArrayList;

class AllWordsItemClickListener implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener {
    final AllWordsActivity activity;

    AllWordsItemClickListener(AllWordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        if (!activity.isDataLoaded) {// 第一次加载数据时不能点击
            return;
        }

        if (!activity.canClickNow()) {
            return;
        }

        ArrayList<WordModel> savedWords = ReviewDataManager.getInstance().getWordsByBook(0);
        if (ListUtils.isEmpty(savedWords)) {
            return;
        }

        FallibilityWordModel selFallModel = ReviewDataManager.getInstance().getReviewWords().get(position);

        if (selFallModel == null) {
            return;
        }
        if (activity.userDeck == null) {
            return;
        }

        // The extras give the detail screen a range from index 0 to loadedCount; for example, with
        // 40 words loaded it gets wordTopIndex 0 and wordEndIndex 40.
        Intent detailIntent = new Intent(activity, AutoDetailActivity.class);
        detailIntent.putExtra("curIndex", position);
        detailIntent.putExtra("wordCount", activity.userDeck.getTotalCount());
        detailIntent.putExtra("wordBookIndex", 0);
        detailIntent.putExtra("listId", activity.userDeck.getBookId());
        detailIntent.putExtra("isSupportLeftLoad", true);
        detailIntent.putExtra("wordTopIndex", 0);
        detailIntent.putExtra("wordEndIndex", activity.loadedCount);

        // The result for request code 10002 comes back to the activity's onActivityResult.
        activity.startActivityForResult(detailIntent, 10002);
    }
}
