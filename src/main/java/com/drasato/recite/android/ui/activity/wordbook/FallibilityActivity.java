package com.drasato.recite.android.ui.activity.wordbook;

import android.os.Bundle;

import com.drasato.recite.adapter.FallibilityWordAdapter;
import com.drasato.recite.models.model.FallibilityWordModel;
import com.drasato.recite.logic.service.DeckService;

import java.util.ArrayList;
import java.util.List;

/**
 * Error-prone words ("易错词汇") of the current deck, page by page from the local study database.
 */
public class FallibilityActivity extends WordBookBaseActivity {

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
        adapter = new FallibilityWordAdapter(this, new ArrayList<FallibilityWordModel>());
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
