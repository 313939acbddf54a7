package com.drasato.recite.android.ui.activity.wordbook;

import android.content.Intent;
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
        adapter = new WordMasterAdapter(this, new ArrayList<WordEtcModel>(), userDeck);
        // Marking a word as not mastered (the adapter's remove action) reloads the list.
        ((WordMasterAdapter) adapter).setOnActionListener(new MasteredDataChangeListener(this));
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

    void reloadData() {
        loadData();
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
