package com.drasato.recite.android.ui.activity.wordbook;

import android.content.Intent;

import com.drasato.recite.R;
import com.drasato.recite.adapter.LearntWordsAdapter;
import com.drasato.recite.models.vmodel.TodayReviewBean;
import com.drasato.recite.models.vmodel.UserDeck;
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

    /** Today's counts of the shown book and range (TodayReviewTask), shown in the header. */
    TodayReviewBean todayReview;
    /** Another book picked (LearntDeckSelectListener): today's review (2) stays, date review (1) picks its days anew. */
    boolean rememberRange;
    int savedRangeMode;
    boolean showDatePicker;
    boolean pendingDateSelect;
    /** A book to show once the picker's books are loaded, when none is shown yet (-1: none). */
    int pendingDeckId = -1;

    @Override
    protected void initAdapter() {
        adapter = new LearntWordsAdapter(this, new ArrayList<WordEtcModel>(), reviewModel);
        adapter.setOnItemClickListener(new LearntItemClickListener(this));
        mRvWords.setAdapter(adapter);
        initDeckPicker(new LearntDeckSelectListener(this));
    }

    /** The picker lists the books with their learnt words, the current one first (LearntDeckLoadTask). */
    @Override
    void showDeckList() {
        new LearntDeckLoadTask(this).execute();
    }

    ArrayList<UserDeck> sortDecks(List<UserDeck> decks) {
        ArrayList<UserDeck> sorted = new ArrayList<>();
        for (int i = 0; decks != null && i < decks.size(); i++) {
            UserDeck deck = decks.get(i).clone();
            deck.setTotalCount(countDeckWords(deck.getBookId()));
            sorted.add(deck.isCurrent() ? 0 : sorted.size(), deck);
        }
        return sorted;
    }

    /** The book's learnt words: those answered since the book's start. */
    @Override
    protected int countDeckWords(int bookId) {
        long deckStart = (long) DeckService.getInstance().getDeckDto(bookId).getStartdate();
        return com.drasato.recite.logic.manager.DeckService.getInstance().getWordCountSince(bookId, deckStart);
    }

    void setDeckList(ArrayList<UserDeck> decks) {
        deckList = decks;
    }

    void showDeckInformation(List<UserDeck> decks) {
        setHeaderTitle(currentDeck.getBookName());
    }

    void bindDecks() {
        super.showDeckList();
    }

    @Override
    void hideDeckPicker() {
        super.hideDeckPicker();
        rememberRange = reviewModel == 2;
        savedRangeMode = reviewModel;
        showDatePicker = reviewModel == 1;
    }

    /** The picked book's words (also when its date picker was left without a range). */
    void startStudy() {
        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (pendingDateSelect && resultCode != RESULT_OK) {
            startStudy();
        }
        pendingDateSelect = false;
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** The list with today's counts; today's review (2) first imports the day's review words (TodayReviewTask), then lists them. */
    @Override
    protected void loadData() {
        if (userDeck != null && reviewModel == 2) {
            new LearntTodayReviewRefreshTask(this, bookId, reviewModel, startMillis / 1000, endMillis / 1000).execute();
            return;
        }
        super.loadData();
        if (userDeck != null) {
            new LearntTodayReviewLoadTask(this, bookId, reviewModel, startMillis / 1000, endMillis / 1000).execute();
        }
    }

    void refreshWords() {
        super.loadData();
    }

    /** The words learnt in the shown range (today's review: the words due today). */
    void updateTodayStats() {
        headerCountText.setText(getString(R.string.fallibility_words_count, todayReview.getCompleteCount()));
    }

    /** Today's review (2): the words due and those reviewed today. */
    void updateReviewStats() {
        if (reviewModel == 2) {
            headerLeftText.setText(getString(R.string.today_review_count, todayReview.getNeedReviewCount()) + "  " + getString(R.string.today_reviewed_count, todayReview.getReviewedCount()));
        }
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
