package com.drasato.recite.android.ui.activity.wordbook;

import android.os.Bundle;

import com.drasato.recite.adapter.LearntWordsAdapter;
import com.drasato.recite.logic.service.DeckService;
import com.drasato.recite.manager.WordStudyFacade;
import com.drasato.recite.models.vmodel.WordEtcModel;

import java.util.ArrayList;

/**
 * Learnt words ("学习中") of the current deck, page by page from the local study database.
 */
public class LearntActivity extends WordBookBaseActivity {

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
        adapter = new LearntWordsAdapter(this, new ArrayList<WordEtcModel>(), reviewModel);
        mRvWords.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        loadedCount = 0;
        loadNextPage();
    }

    void loadFirstPage() {
        loadData();
    }

    void loadNextPage() {
        ArrayList<WordEtcModel> words = null;
        if (userDeck != null) {
            words = WordStudyFacade.getInstance().loadWordEtcList(userDeck.getBookId(), loadedCount, pageSize);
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
        onWordsChanged(adapter.getItemCount() == 0);
    }

    @Override
    protected void onWordsChanged(boolean isEmpty) {
        updateEmptyState(!isEmpty);
    }
}
