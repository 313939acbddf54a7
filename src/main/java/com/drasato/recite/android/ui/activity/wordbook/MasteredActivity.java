package com.drasato.recite.android.ui.activity.wordbook;


import com.drasato.recite.adapter.WordMasterAdapter;
import com.drasato.recite.manager.WordStudyFacade;
import com.drasato.recite.model.WordListType;
import com.drasato.recite.models.model.ETCModel;
import com.drasato.recite.models.vmodel.WordEtcModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Mastered words ("已掌握") of the current deck, page by page from the local study database.
 */
public class MasteredActivity extends WordBookBaseActivity {

    @Override
    protected void initAdapter() {
        adapter = new WordMasterAdapter(this, new ArrayList<WordEtcModel>(), userDeck);
        // Marking a word as not mastered (the adapter's remove action) reloads the list.
        ((WordMasterAdapter) adapter).setOnActionListener(new MasteredDataChangeListener(this));
        mRvWords.setAdapter(adapter);
        initDeckPicker(new MasteredDeckSelectListener(this));
    }

    void resetPaging() {
        prepareDeckSwitch();
    }

    void reloadWords() {
        loadData();
    }

    @Override
    protected List loadPage(int start, int count) {
        if (userDeck == null) {
            return null;
        }
        ETCModel page = WordStudyFacade.getInstance().getEtcModel(userDeck.getBookId(), start, count, WordListType.maseter);
        return page == null ? null : page.getEtcModels();
    }

    void reloadData() {
        loadData();
    }

    @Override
    protected void onWordsChanged(boolean isEmpty) {
        updateEmptyState(!isEmpty);
    }
}
