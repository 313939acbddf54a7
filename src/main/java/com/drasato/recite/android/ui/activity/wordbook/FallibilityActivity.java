package com.drasato.recite.android.ui.activity.wordbook;

import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import com.drasato.recite.android.ui.activity.load.MainActivity;

import com.drasato.recite.adapter.FallibilityWordAdapter;
import com.drasato.recite.models.model.FallibilityWordModel;
import com.drasato.recite.manager.ExamWordFacade;
import com.drasato.recite.study.cache.ReviewDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Error-prone words ("易错词汇") of the current deck, page by page from the local study database.
 */
public class FallibilityActivity extends WordBookBaseActivity {

    /** The book picker's list (the base's popup list), which FallibilityChangeReceiver redraws in a new theme. */
    ListView deckRecycler;
    int currentBookId;
    private final FallibilityChangeReceiver changeReceiver = new FallibilityChangeReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter("fallibility_data_change_action");
        filter.addAction(MainActivity.STATUS_CHANGE_ACTION);
        registerReceiver(changeReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(changeReceiver);
        super.onDestroy();
    }

    @Override
    protected void initAdapter() {
        adapter = new FallibilityWordAdapter(this, new ArrayList<FallibilityWordModel>());
        adapter.setOnItemClickListener(new FallibilityItemClickListener(this));
        mRvWords.setAdapter(adapter);
        initDeckPicker(new FallibilityDeckSelectListener(this));
        deckRecycler = popupListView;
    }

    void loadWords() {
        loadData();
    }

    @Override
    protected List loadPage(int start, int count) {
        if (userDeck == null) {
            return null;
        }
        // The deck's words answered wrong, newest first; in date review those marked wrong in the picked days (seconds).
        if (reviewModel == 1) {
            return ExamWordFacade.getInstance().getFallibilityWordsByTime(userDeck.getBookId(), start, count, startMillis / 1000, endMillis / 1000);
        }
        return ExamWordFacade.getInstance().getFallibilityWords(userDeck.getBookId(), start, count);
    }

    /** The book's error-prone words (as FallibilityDeckLoadTask counts them for the picker). */
    @Override
    protected int countDeckWords(int bookId) {
        return com.drasato.recite.service.BookReviewManager.getInstance().getRemainingWordCount(bookId);
    }

    @Override
    protected List cachedWords() {
        // The shown words are also cached in ReviewDataManager, which the item click listener reads.
        return ReviewDataManager.getInstance().getFallibilityWords();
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
