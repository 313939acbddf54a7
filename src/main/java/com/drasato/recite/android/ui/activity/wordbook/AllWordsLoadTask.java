/*
 * Loads a page of error-prone words for the all-words screen on a worker thread and applies it to
 * the activity's paging state, list and footer. Before handing the query to the parent task, it
 * fills in the deck's total count when that count is zero or less. Afterwards it stops the refresh
 * spinners, marks data as loaded, chooses among the no-more, previous and load-more footers, and
 * passes the converted words to appendWords.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import com.drasato.recite.review.FallibilityWordTask;
import com.drasato.recite.logic.service.DeckService;
import com.drasato.recite.study.cache.ReviewDataManager;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.models.model.FallibilityWordModel;
import com.drasato.recite.models.vmodel.UserDeck;

import com.drasato.recite.util.Logger;

import java.util.ArrayList;
import java.util.List;

class AllWordsLoadTask extends FallibilityWordTask {
    final AllWordsActivity activity;
    final long startTime;
    /**
     * Whether the page grows the list at its end; only then does wordEndIndex advance by the
     * result size, for example 40 plus a page of 20 gives 60.
     */
    final boolean isEnd;
    final int startIndex2;
    final int pageSize2;
    boolean totalCountUpdated;

    AllWordsLoadTask(
            AllWordsActivity activity, int deckId, int startIndex, int pageSize,
            long startTime, boolean isEnd, int startIndex2, int pageSize2
    ) {
        super(deckId, startIndex, pageSize);
        this.activity = activity;
        this.startTime = startTime;
        this.isEnd = isEnd;
        this.startIndex2 = startIndex2;
        this.pageSize2 = pageSize2;
    }

    @Override
    protected ArrayList<FallibilityWordModel> doInBackground(Void[] objects) {
        List<UserDeck> decks = ReviewDataManager.getInstance().getUserDecks();

        UserDeck tmpDeck = AllWordsActivity.findUserDeck(activity, decks, activity.deckId);
        // A total of zero or less is replaced by a fresh count from the deck service, written onto
        // the deck object taken from the shared cache.
        if (tmpDeck.getTotalCount() <= 0) {
            int count = DeckService.getInstance().countWords(tmpDeck.getBookId());
            tmpDeck.setTotalCount(count);
            totalCountUpdated = true;
        }

        return super.doInBackground(objects);
    }

    @Override
    protected void onPostExecute(ArrayList<FallibilityWordModel> wordModes) throws Exception {
        super.onPostExecute(wordModes);

        activity.hideLoading();
        activity.resetPaging();
        // After such a count, the adapter is refreshed and the words are reloaded so the new total
        // is shown; the flag is then cleared.
        if (totalCountUpdated) {
            if (activity.wordAdapter != null) {
                activity.wordAdapter.notifyDataSetChanged();
            }
            activity.reloadWords();
            totalCountUpdated = false;
        }

        int resultSize = (wordModes == null) ? 0 : wordModes.size();
        long useTime = System.currentTimeMillis() - startTime;

        Logger.debug("mylog", "========result========" + resultSize + " ====useTime: " + useTime +
                " , isEnd: " + isEnd + " ,startIndex: " + startIndex2 +
                " ,pageSize: " + pageSize2 + " ,isEndHasData: " + activity.hasMoreData);

        activity.mWordListRefresh.finishRefresh();
        activity.mWordListRefresh.finishLoadMore();

        activity.dataLoaded = true;

        // With isEnd set, an empty page shows no-more when wordTopIndex is 0 or below and previous
        // otherwise. Without it, no-more shows once wordEndIndex reaches the deck total (e.g. 200
        // of 200), and load-more shows only while hasMoreData is true.
        if (ListUtils.isEmpty(wordModes)) {
            if (isEnd) {
                if (activity.wordTopIndex <= 0) {
                    activity.showNoMore();
                } else {
                    activity.showPrevious();
                }
            } else {
                if (activity.wordEndIndex >= activity.currentDeck.getTotalCount()) {
                    activity.showNoMore();
                } else {
                    if (activity.hasMoreData) {
                        activity.showLoadMore();
                    } else {
                        activity.showNoMore();
                    }
                }
            }

            // The empty view appears only for a plain load; when a reload or refresh was pending,
            // showList(false) is used instead. Both flags are cleared either way.
            if (!activity.pendingReload && !activity.needRefresh) {
                activity.showEmpty();
            } else {
                activity.showList(false);
            }

            activity.pendingReload = false;
            activity.needRefresh = false;
        } else {
            ArrayList words = AllWordsActivity.convertWords(activity, wordModes);

            if (isEnd) {
                activity.wordEndIndex = activity.wordEndIndex + resultSize;
            }
            activity.showList(true);

            int wCount = words.size();
            // Fewer than 10 converted words counts as a short page: for example, 7 words with
            // isEnd set clears hasMoreData and shows the empty view with a no-more or previous
            // footer.
            if (wCount < 10) {
                if (isEnd) {
                    if (activity.wordTopIndex <= 0) {
                        activity.showNoMore();
                    } else {
                        activity.showPrevious();
                    }
                    activity.hasMoreData = false;
                    activity.showEmpty();
                } else {
                    if (!activity.hasMoreData) {
                        activity.showNoMore();
                    } else {
                        activity.showLoadMore();
                    }
                }
            }

            // On a refresh, the cached review words are cleared before appendWords runs. The two
            // flags are reset only after this check because it reads needRefresh.
            if (activity.needRefresh
                    && !ListUtils.isEmpty(ReviewDataManager.getInstance().getReviewWords())) {
                ReviewDataManager.getInstance().getReviewWords().clear();
            }
            activity.pendingReload = false;
            activity.needRefresh = false;

            AllWordsActivity.appendWords(activity, isEnd, words);

            // When hasMoreData is false, the empty view is shown, with previous if wordTopIndex is
            // above 0 and no-more otherwise.
            if (!activity.hasMoreData) {
                if (activity.wordTopIndex > 0) {
                    activity.showEmpty();
                    activity.showPrevious();
                } else {
                    activity.showEmpty();
                    activity.showNoMore();
                }
            }
        }
    }
}
