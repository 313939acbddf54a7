package com.drasato.recite.android.ui.activity.wordbook;

import android.content.Intent;
import android.os.Bundle;

import com.drasato.recite.adapter.FallibilityWordAdapter;
import com.drasato.recite.models.model.FallibilityWordModel;
import com.drasato.recite.logic.service.DeckService;
import com.drasato.recite.study.cache.ReviewDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Error-prone words ("易错词汇") of the current deck, page by page from the local study database.
 */
public class FallibilityActivity extends WordBookBaseActivity {

    protected int loadedCount;
    boolean dataReady;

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
        adapter = new FallibilityWordAdapter(this, new ArrayList<FallibilityWordModel>());
        adapter.setOnItemClickListener(new FallibilityItemClickListener(this));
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
        // The shown words are also cached in ReviewDataManager, which FallibilityItemClickListener reads.
        List<FallibilityWordModel> cached = ReviewDataManager.getInstance().getFallibilityWords();
        if (loadedCount == 0) {
            cached.clear();
            adapter.setNewData(words);
        } else {
            adapter.addData(words);
        }
        cached.addAll(words);
        dataReady = true;
        loadedCount += words.size();
        isDataLoaded = true;
        touchBlocked = false;
        mWordListRefresh.finishRefresh();
        mWordListRefresh.finishLoadMore();
        onWordsChanged(adapter.getItemCount() == 0);
    }

    boolean isOperable() {
        return canClickNow();
    }

    ArrayList<com.drasato.recite.models.model.WordModel> getWordModels() {
        return ReviewDataManager.getInstance().getWordsByBook(1);
    }

    @Override
    protected void onWordsChanged(boolean isEmpty) {
        updateEmptyState(!isEmpty);
    }
}
