package com.drasato.recite.android.ui.activity.wordbook;

import android.content.Intent;
import android.os.Bundle;

import com.drasato.recite.adapter.FallibilityWordHistoryAdapter;
import com.drasato.recite.models.model.FallibilityWordModel;
import com.drasato.recite.logic.service.DeckService;
import com.drasato.recite.study.cache.ReviewDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * All words ("所有生词") of the current deck with their answer history, page by page from the local study database.
 */
public class AllWordsActivity extends WordBookBaseActivity {

    protected int loadedCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userDecks = DeckService.getInstance().listUserDecks();
        userDeck = getCurrentDeck();
        bookId = userDeck == null ? -1 : userDeck.getBookId();
        initAdapter();
        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a date range is picked in DateSelectActivity (request 1001) the base switches to date review; the list is reloaded.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            loadData();
            dismissLoadingDialog();
        }
    }

    @Override
    protected void initAdapter() {
        adapter = new FallibilityWordHistoryAdapter(this, new ArrayList<FallibilityWordModel>(), userDeck);
        adapter.setOnItemClickListener(new AllWordsItemClickListener(this));
        mRvWords.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        loadedCount = 0;
        loadNextPage();
    }

    @Override
    void loadNextPage() {
        List<FallibilityWordModel> words = null;
        if (userDeck != null) {
            words = com.drasato.recite.logic.manager.DeckService.getInstance().getFallibilityWords(userDeck.getBookId(), loadedCount, pageSize);
        }
        if (words == null) {
            words = new ArrayList<>();
        }
        // The shown words are also cached in ReviewDataManager, which AllWordsItemClickListener reads.
        List<FallibilityWordModel> cached = ReviewDataManager.getInstance().getReviewWords();
        if (loadedCount == 0) {
            cached.clear();
            adapter.setNewData(words);
        } else {
            adapter.addData(words);
        }
        cached.addAll(words);
        loadedCount += words.size();
        isDataLoaded = true;
        touchBlocked = false;
        mWordListRefresh.finishRefresh();
        mWordListRefresh.finishLoadMore();
        onWordsChanged(adapter.getItemCount() == 0);
    }

    @Override
    protected void onWordsChanged(boolean isEmpty) {
        updateEmptyState(!isEmpty);
    }
}
