package com.drasato.recite.android.ui.activity.wordbook;

import android.os.Bundle;

import com.drasato.recite.adapter.WordMasterAdapter;
import com.drasato.recite.manager.WordStudyFacade;
import com.drasato.recite.model.WordListType;
import com.drasato.recite.models.model.ETCModel;
import com.drasato.recite.models.vmodel.WordEtcModel;
import com.drasato.recite.logic.service.DeckService;

import java.util.ArrayList;
import java.util.List;

/**
 * Mastered words ("已掌握") of the current deck, page by page from the local study database.
 */
public class MasteredActivity extends WordBookBaseActivity {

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
        adapter = new WordMasterAdapter(this, new ArrayList<WordEtcModel>(), userDeck);
        mRvWords.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        loadedCount = 0;
        loadNextPage();
    }

    @Override
    void loadNextPage() {
        List<WordEtcModel> words = null;
        if (userDeck != null) {
            words = masteredPage();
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

    private List<WordEtcModel> masteredPage() {
        ETCModel page = WordStudyFacade.getInstance().getEtcModel(userDeck.getBookId(), loadedCount, pageSize, WordListType.maseter);
        return page == null ? null : page.getEtcModels();
    }
}
