package com.drasato.recite.android.ui.activity.wordbook;


import com.drasato.recite.adapter.FallibilityWordHistoryAdapter;
import com.drasato.recite.models.model.FallibilityWordModel;
import com.drasato.recite.study.cache.ReviewDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * All words ("所有生词") of the current deck with their answer history, page by page from the local study database.
 */
public class AllWordsActivity extends WordBookBaseActivity {

    @Override
    protected void initAdapter() {
        adapter = new FallibilityWordHistoryAdapter(this, new ArrayList<FallibilityWordModel>(), userDeck);
        adapter.setOnItemClickListener(new AllWordsItemClickListener(this));
        mRvWords.setAdapter(adapter);
    }

    @Override
    protected List loadPage(int start, int count) {
        if (userDeck == null) {
            return null;
        }
        return com.drasato.recite.logic.manager.DeckService.getInstance().getFallibilityWords(userDeck.getBookId(), start, count);
    }

    @Override
    protected List cachedWords() {
        // The shown words are also cached in ReviewDataManager, which the item click listener reads.
        return ReviewDataManager.getInstance().getReviewWords();
    }

    @Override
    protected void onWordsChanged(boolean isEmpty) {
        updateEmptyState(!isEmpty);
    }
}
