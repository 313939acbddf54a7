package com.drasato.recite.android.ui.activity.wordbook;

import android.os.Bundle;

import com.drasato.recite.adapter.FallibilityWordHistoryAdapter;
import com.drasato.recite.models.model.FallibilityWordModel;
import com.drasato.recite.logic.service.DeckService;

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
        initAdapter();
        loadData();
    }

    @Override
    protected void initAdapter() {
        adapter = new FallibilityWordHistoryAdapter(this, new ArrayList<FallibilityWordModel>(), userDeck);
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
        if (loadedCount == 0) {
            adapter.setNewData(words);
        } else {
            adapter.addData(words);
        }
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
