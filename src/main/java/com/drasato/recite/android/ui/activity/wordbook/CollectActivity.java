package com.drasato.recite.android.ui.activity.wordbook;

import android.os.Bundle;

import com.drasato.recite.adapter.CollectWordAdapter;
import com.drasato.recite.manager.WordStudyFacade;
import com.drasato.recite.models.model.CollectWord;
import com.drasato.recite.models.model.EtcGroupModel;
import com.drasato.recite.logic.service.DeckService;

import java.util.ArrayList;
import java.util.List;

/**
 * Collected words ("收藏本") of the first collect group, page by page from the local study database.
 */
public class CollectActivity extends WordBookBaseActivity {

    protected int loadedCount;
    protected int groupId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userDecks = DeckService.getInstance().listUserDecks();
        userDeck = getCurrentDeck();
        List<EtcGroupModel> groups = WordStudyFacade.getInstance().getEtcGroups();
        if (groups != null && !groups.isEmpty()) {
            groupId = groups.get(0).getDto().getId();
        }
        initAdapter();
        loadData();
    }

    @Override
    protected void initAdapter() {
        adapter = new CollectWordAdapter(new ArrayList<CollectWord>(), this, reviewModel);
        mRvWords.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        loadedCount = 0;
        loadNextPage();
    }

    @Override
    void loadNextPage() {
        List<CollectWord> words = null;
        if (groupId != -1) {
            words = WordStudyFacade.getInstance().loadWords(groupId, loadedCount, pageSize);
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
