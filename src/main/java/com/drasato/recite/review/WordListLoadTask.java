/*
 * Loads one page of words for a deck's review list in the background. It reads the paging and mode
 * arguments from the first Bundle and gets the user's decks from the ReviewDataManager cache, or
 * from the database if the cache has none. It moves the current book's deck to the front,
 * refreshes each deck's counts and stores the list back in the cache. It then runs the query
 * chosen by the review mode, loads brief definitions into each word and stamps the intro flag on
 * every item.
 */
package com.drasato.recite.review;

import android.os.Bundle;

import com.drasato.recite.book.BookIdHolder;
import com.drasato.recite.dbsync.BackgroundTask;
import com.drasato.recite.manager.WordStudyFacade;
import com.drasato.recite.study.cache.ReviewDataManager;
import com.drasato.recite.logic.service.DeckService;
import com.drasato.recite.service.WordManager2;
import com.drasato.recite.models.vmodel.UserDeck;
import com.drasato.recite.models.vmodel.WordEtcModel;

import java.util.ArrayList;
import java.util.List;

public class WordListLoadTask extends BackgroundTask<Bundle, Void, List<WordEtcModel>> {

    private int offset;

    private int pageSize;

    private boolean isShowIntroduce;

    private int deckId;

    private int reviewModel;

    private long startTime;

    private long endTime;

    /**
     * The keys must match the caller's Bundle exactly, including isShowintroudce as written.
     * Missing keys read as 0, false or 0L.
     */
    private void readArguments(Bundle bundle) {
        offset = bundle.getInt("offset");
        pageSize = bundle.getInt("pageSize");
        isShowIntroduce = bundle.getBoolean("isShowintroudce");
        deckId = bundle.getInt("deck_id");
        reviewModel = bundle.getInt("review_model");
        startTime = bundle.getLong("startTime");
        endTime = bundle.getLong("endTime");
    }
    /**
     * Keeps the input order, except that a deck matching BookIdHolder's book is inserted at index
     * 0. If several decks match, the last one ends up first.
     */
    private ArrayList<UserDeck> sortDecks(List<UserDeck> userDecks) {

        int size = userDecks == null ? 0 : userDecks.size();
        ArrayList<UserDeck> result = new ArrayList<UserDeck>(size);
        for (int i = 0; i < size; i++) {
            UserDeck userDeck = userDecks.get(i);
            // 对于当前学习的单词本：始终都是第0个位置
            if (userDeck.getBookId() == BookIdHolder.getBookId()) {
                result.add(0, userDeck);
            } else {
                result.add(userDeck);
            }
        }
        return result;
    }

    /**
     * Sets both the completed and the total count to the number of answers since the deck's start
     * date, so the two match after this runs.
     */
    private void refreshDeckCounts(List<UserDeck> userDecks) {
        int size = userDecks == null ? 0 : userDecks.size();
        for (int i = 0; i < size; i++) {
            // refresh studied count
            UserDeck userDeck = userDecks.get(i);
            double deckCreateTime = DeckService.getInstance().getDeckDto(userDeck.getBookId()).getStartdate();
            int reviewCount = DeckService.getInstance().countAnswersSince(userDeck.getBookId(), deckCreateTime);
            userDeck.setCompleteCount(reviewCount);
            userDeck.setTotalCount(reviewCount);
        }
    }

    /**
     * A null or empty list becomes a new empty list, and null items are skipped.
     */
    private List<WordEtcModel> applyIntroFlag(List<WordEtcModel> newModel) {

        int size = newModel == null ? 0 : newModel.size();
        if (size <= 0) {
            return new ArrayList<>();
        }
        for (int i = 0; i < size; i++) {
            WordEtcModel model = newModel.get(i);
            if (model != null)
                model.setIsShowintroudce(isShowIntroduce);
        }
        return newModel;
    }

    @Override
    protected List<WordEtcModel> doInBackground(Bundle... bundles) {
        Bundle bundle = bundles[0];
        readArguments(bundle);
        List<UserDeck> userDecks = ReviewDataManager.getInstance().getUserDecks();
        if (userDecks == null) {
            // 获取所有学习单词本，先读缓存，再读数据库
            userDecks = DeckService.getInstance().listUserDecks();
        }
        int size = userDecks == null ? 0 : userDecks.size();
        if (size <= 0) {
            return new ArrayList<WordEtcModel>();
        }
        // 对于当前学习的单词本：提前首位。
        ArrayList<UserDeck> sortDatas = sortDecks(userDecks);
        refreshDeckCounts(sortDatas);
        // The sorted list, with its fresh counts, replaces the cached deck list, so later loads
        // skip the database read.
        ReviewDataManager.getInstance().setUserDecks(sortDatas);
        long bookCreateTime = 0;
        // The deck keeps its start date as a millisecond string, which is divided by 1000 to give
        // the queries seconds: "86400000" gives 86400. If no deck matches, the value stays 0.
        UserDeck userDeck = findDeck(userDecks, deckId);
        if (userDeck != null) {
            String sDate = userDeck.getStartdate();
            // 单位:秒
            bookCreateTime = Long.parseLong(sDate) / 1000;
        }
        // 判断复习模式
        List<WordEtcModel>  list = null;
        // Mode 0 pages all words since the deck start, mode 2 goes through WordStudyFacade, and
        // mode 1 limits the words to the startTime to endTime range from the arguments.
        if (reviewModel == 0) {
            // 获取所有学习单词
            list = com.drasato.recite.logic.manager.DeckService.getInstance().getWordEtcModelsPaged(deckId,
                    bookCreateTime, offset, pageSize);
        } else if (reviewModel == 2) {
            list = WordStudyFacade.getInstance().loadWordEtcList(deckId, offset, pageSize);
        } else if (reviewModel == 1) {
            list = queryWords(deckId, startTime, endTime, bookCreateTime, offset,
                    pageSize);
        }
        // Each word's brief definitions are loaded here in the background, before the page is
        // returned.
        for (WordEtcModel wordEtcModel : list) {
            WordManager2.getInstance().loadBriefdefs(wordEtcModel.getWordModel());
        }
        return applyIntroFlag(list);

    }

    private UserDeck findDeck(List<UserDeck> userDecks, int bookId) {
        int size = userDecks == null ? 0 : userDecks.size();
        for (int i = 0; i < size; i++) {
            UserDeck userDeck = userDecks.get(i);
            if (userDeck.getBookId() == bookId) {
                return userDeck;
            }
        }
        return null;
    }

    private List<WordEtcModel> queryWords(int bookId, long startTime, long endTime, long bookCreateTime, int offset, int pageSize) {
        return com.drasato.recite.logic.manager.DeckService.getInstance().getWordEtcModels(bookId, startTime, endTime, bookCreateTime, offset, pageSize);
    }

}
