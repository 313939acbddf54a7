package com.drasato.recite.android.ui.activity.wordbook;

import android.content.Intent;
import android.os.Bundle;

import com.drasato.recite.adapter.LearntWordsAdapter;
import com.drasato.recite.manager.WordStudyFacade;
import com.drasato.recite.models.vmodel.WordEtcModel;
import com.drasato.recite.android.ui.activity.study.AutoDetailActivity;
import com.drasato.recite.logic.service.DeckService;
import com.drasato.recite.study.cache.ReviewDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Learnt words ("学习中") of the current deck, page by page from the local study database.
 */
public class LearntActivity extends WordBookBaseActivity {

    protected int loadedCount;
    boolean dataReady;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userDecks = DeckService.getInstance().listUserDecks();
        // ClockInReviewTask passes the deck (its book id) as deck_id; otherwise the current deck is shown.
        int deckId = getIntent().getIntExtra("deck_id", -1);
        userDeck = deckId != -1 ? getDeckByBookId(deckId) : getCurrentDeck();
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
        adapter = new LearntWordsAdapter(this, new ArrayList<WordEtcModel>(), reviewModel);
        adapter.setOnItemClickListener(new LearntItemClickListener(this));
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
            words = WordStudyFacade.getInstance().loadWordEtcList(userDeck.getBookId(), loadedCount, pageSize);
        }
        if (words == null) {
            words = new ArrayList<>();
        }
        // The shown words are also cached in ReviewDataManager, which LearntItemClickListener checks.
        List<WordEtcModel> cached = ReviewDataManager.getInstance().getMasteredWords();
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
        return canClickNow() && userDeck != null;
    }

    /** Opens the tapped word in AutoDetailActivity; its result (request 10002) scrolls the list to the last word shown. */
    void openWordDetail(int position) {
        Intent detailIntent = new Intent(this, AutoDetailActivity.class);
        detailIntent.putExtra("curIndex", position);
        detailIntent.putExtra("wordCount", userDeck.getTotalCount());
        detailIntent.putExtra("wordBookIndex", 2);
        detailIntent.putExtra("listId", userDeck.getBookId());
        startActivityForResult(detailIntent, 10002);
    }

    @Override
    protected void onWordsChanged(boolean isEmpty) {
        updateEmptyState(!isEmpty);
    }
}
