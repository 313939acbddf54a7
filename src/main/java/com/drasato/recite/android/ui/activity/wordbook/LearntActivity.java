package com.drasato.recite.android.ui.activity.wordbook;

import android.content.Intent;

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

    @Override
    protected void initAdapter() {
        adapter = new LearntWordsAdapter(this, new ArrayList<WordEtcModel>(), reviewModel);
        adapter.setOnItemClickListener(new LearntItemClickListener(this));
        mRvWords.setAdapter(adapter);
    }

    @Override
    protected List loadPage(int start, int count) {
        if (userDeck == null) {
            return null;
        }
        // Review plan (2): today's words to review. Otherwise the words learnt since the deck's plan began,
        // newest first; in date review (1) those first learnt in the picked days (seconds).
        if (reviewModel == 2) {
            return WordStudyFacade.getInstance().loadWordEtcList(userDeck.getBookId(), start, count);
        }
        long deckStart = (long) DeckService.getInstance().getDeckDto(userDeck.getBookId()).getStartdate();
        if (reviewModel == 1) {
            return com.drasato.recite.logic.manager.DeckService.getInstance().getWordEtcModelsByRange(userDeck.getBookId(), startMillis / 1000, endMillis / 1000, deckStart, start, count);
        }
        return com.drasato.recite.logic.manager.DeckService.getInstance().getWordEtcModelsPaged(userDeck.getBookId(), deckStart, start, count);
    }

    @Override
    protected List cachedWords() {
        // The shown words are also cached in ReviewDataManager, which the item click listener reads.
        return ReviewDataManager.getInstance().getMasteredWords();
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
