package com.drasato.recite.android.ui.activity.wordbook;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.drasato.recite.R;

import com.drasato.recite.adapter.FallibilityWordHistoryAdapter;
import com.drasato.recite.logic.service.DeckService;
import com.drasato.recite.models.model.FallibilityWordModel;
import com.drasato.recite.study.cache.ReviewDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * All words ("所有生词") of the current deck with their answer history, page by page from the local study database.
 */
public class AllWordsActivity extends WordBookBaseActivity {

    /** 正在下载… under the book's name while its words are still downloading; AllWordsDownloadReceiver hides it. */
    View downloadHintView;
    /** DownloadWordService's broadcast once a book's words are all downloaded. */
    private final AllWordsDownloadReceiver downloadReceiver = new AllWordsDownloadReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, new IntentFilter("ileci.intent.action.DONE_DL_STATUS"));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }

    @Override
    protected void initAdapter() {
        adapter = new FallibilityWordHistoryAdapter(this, new ArrayList<FallibilityWordModel>(), userDeck);
        adapter.setOnItemClickListener(new AllWordsItemClickListener(this));
        mRvWords.setAdapter(adapter);
        initDeckPicker(new AllWordsDeckSelectListener(this));
        imgviewScrollTop.setOnClickListener(new ScrollTopClickListener(this));
        downloadHintView = headerSubtitleView;
        headerSubtitleView.setText(R.string.text_downloadtoast);
        showDownloadHint();
    }

    void showDownloadHint() {
        int downloaded = com.drasato.recite.logic.manager.DeckService.getInstance().getDownloadedCount(bookId);
        downloadHintView.setVisibility(userDeck != null && downloaded < DeckService.getInstance().countWords(bookId) ? View.VISIBLE : View.GONE);
    }

    /** Another book picked: the adapter's history hint follows it, the hint its download, the list its words. */
    void loadDeckWords() {
        ((FallibilityWordHistoryAdapter) adapter).setUserDeck(userDeck);
        showDownloadHint();
        loadData();
    }

    @Override
    protected List loadPage(int start, int count) {
        if (userDeck == null) {
            return null;
        }
        return com.drasato.recite.logic.manager.DeckService.getInstance().getFallibilityWords(userDeck.getBookId(), start, count);
    }

    @Override
    protected List cachedWords() {
        // The shown words are also cached in ReviewDataManager, which the item click listener reads.
        return ReviewDataManager.getInstance().getReviewWords();
    }

    @Override
    protected void onWordsChanged(boolean isEmpty) {
        updateEmptyState(!isEmpty);
    }
}
