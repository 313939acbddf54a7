/*
 * Deck and study-plan logic for one vocabulary book (bookId) sits on top of a set of DAOs, and
 * each method builds a fresh DAO and delegates the SQL to it. It creates and fills a book's deck
 * (the deck row, settings, indexes and word rows), chooses the current deck, and reschedules the
 * daily new-word count and finish date. It also reads and writes each word's fallibility score
 * after an answer and reports answer statistics. Which book is current is shared state in two
 * places: the deck table's current flag and BookIdHolder. Methods that change the flag clear every
 * deck first and then set one, so exactly one deck is current. The PlanAction rows written by
 * recordAction feed the refresh and test-finished checks.
 */
package com.drasato.recite.logic.service;

import com.drasato.recite.model.BooleanFlag;
import com.drasato.recite.model.PlanAction;
import com.drasato.recite.model.ReviewMode;
import com.drasato.recite.model.ScheduleStatus;
import com.drasato.recite.model.StudyTestStatus;
import com.drasato.recite.model.WordStatus;
import com.drasato.recite.database.DbSchema;
import com.drasato.recite.dao.VocabularyDao;
import com.drasato.recite.dao.WordItemDao;
import com.drasato.recite.dao2.AnswerRecordDao;
import com.drasato.recite.dao2.BaseDao;
import com.drasato.recite.dao2.BookDeckDao;
import com.drasato.recite.dao2.DeckDao;
import com.drasato.recite.dao2.DeckRecordDao;
import com.drasato.recite.dao2.EtcDao;
import com.drasato.recite.dao2.SchemaDao;
import com.drasato.recite.dao2.SettingsDao;
import com.drasato.recite.dao2.StudyRecordDao;
import com.drasato.recite.dao2.TodayDeckDao;
import com.drasato.recite.service.StudyScheduler;
import com.drasato.recite.models.dto.DeckDto;
import com.drasato.recite.models.dto.DeckRecoredsDto;
import com.drasato.recite.models.dto.TodayDeckDto;
import com.drasato.recite.models.model.ETCModel;
import com.drasato.recite.models.model.ImportWordModel;
import com.drasato.recite.models.model.IntensifyWordModel;
import com.drasato.recite.models.vmodel.UserDeck;
import com.drasato.recite.models.vmodel.WordEtcModel;
import com.drasato.recite.book.BookIdHolder;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.StringUtils;

import com.drasato.recite.util.Logger;
import com.drasato.recite.dbsync.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeckService {

    /**
     * Shared singleton, created lazily by getInstance and dropped by clearInstance. It holds no
     * other state, so a new instance behaves the same as the old one.
     */
    public static DeckService instance;

    public static DeckService getInstance() {
        if (instance == null) {
            instance = new DeckService();
        }
        return instance;
    }

    /**
     * After this, the next getInstance call builds a new DeckService.
     */
    public void clearInstance(){
        instance = null;
    }

    /**
     * Word ids of the book whose ordinal falls between min and max. WordItemDao reads these, not
     * the per-book deck table.
     */
    public int[] getWordIds(int bookId, int min, int max) {
        WordItemDao wordItemsDao = new WordItemDao();
        return wordItemsDao.getWordIdsInOrdinalRange(bookId, min, max);
    }

    // ==================== 牌组管理 ====================

    public void resetDeckItems(int bookId) throws Exception {
        // Resets study progress in this book's own deck-items table.
        new BookDeckDao(bookId).resetProgress();
    }

    public void deleteDeck(int deckId) throws Exception {
        new StudyRecordDao().deleteByVocabulary(deckId);
    }

    /**
     * Picks random words from the first stage quarters of the book. Example: 1000 words at stage 2
     * gives endPosition ceil(1000*0.5)=500 and a batch of min(ceil(500*0.05), 40)=25 ids. At stage
     * 4 the batch is min(50, 40)=40, so a batch never exceeds 40. Stage 0 gives an empty range and
     * a size of 0.
     */
    public int[] getReviewBatch(int bookId, int stage) {
        int totalCount = getInstance().countWords(bookId);
        int startPosition = 0;
        int endPosition = (int) Math.ceil(totalCount * (stage * 0.25f));
        int size = Math.min((int) Math.ceil(endPosition * 0.05f), 40);
        BookDeckDao dao = new BookDeckDao(bookId);
        return dao.pickRandomWordIds(startPosition, endPosition, size);
    }

    /**
     * Makes bookId the current deck. It creates the deck first only if no deck row exists for the
     * book.
     */
    public void importWords(List<ImportWordModel> list, int bookId, int targetId, int orderType) throws Exception {
        DeckDao decksDao = new DeckDao();
        // Clears the current flag on every deck first, so the setCurrent call below leaves exactly
        // one deck current, whichever branch runs.
        decksDao.resetCurrentDeck();
        if (!hasDecks(bookId)) {
            // The creation time is stored in epoch seconds, and the new deck is inserted already
            // flagged as current.
            decksDao.insertDeckWithOrder(bookId, BooleanFlag.YES.getValue(), targetId, (int) (System.currentTimeMillis() / 1000L), orderType);
            SettingsDao setDao = new SettingsDao();
            setDao.ensureSettings();
            BookIdHolder.setBookId(bookId);
            // Indexes are created before the word rows are inserted, and the Create action is
            // logged last, after the words are in place.
            createIndexes(bookId);
            BookDeckDao ditem = new BookDeckDao(bookId);
            ditem.insertWords(list);
            recordAction(PlanAction.Create, bookId);
        }
        decksDao.setCurrent(BooleanFlag.YES.getValue(), bookId);
        BookIdHolder.setBookId(bookId);
    }

    /**
     * Repairs a book's deck in two independent steps. It inserts a deck row that is not current,
     * plus settings, indexes and a Create record, only when none exists. It then fills the words
     * only when the deck-items table is empty. Calling it twice adds nothing the second time.
     */
    public void ensureDeck(int bookId) throws Exception {
        DeckDao decksDao = new DeckDao();
        if (decksDao.countDecks(bookId) <= 0) {
            decksDao.insertDeck(bookId, BooleanFlag.NO.getValue(), 0, (int) (System.currentTimeMillis() / 1000L));
            SettingsDao setDao = new SettingsDao();
            setDao.ensureSettings();
            createIndexes(bookId);
            recordAction(PlanAction.Create, bookId);
        }
        BookDeckDao ditem = new BookDeckDao(bookId);
        int wordCount = ditem.countAllWords();
        if (wordCount <= 0) {
            // The word list comes from the DeckService in the logic.manager package, a different
            // class from this one.
            List<ImportWordModel> list = com.drasato.recite.logic.manager.DeckService.getInstance().getImportWords(bookId);
            ditem.insertWords(list);
        }
    }

    /**
     * Acts only when a deck row exists but holds no words, as isDeckWordless defines. Otherwise it
     * returns without touching anything. Unlike ensureDeck, it never creates the deck row.
     */
    public void rebuildDeck(int bookId) throws Exception {
        if (!isDeckWordless(bookId)) {
            return;
        }
        SettingsDao setDao = new SettingsDao();
        setDao.ensureSettings();
        createIndexes(bookId);
        BookDeckDao itemDao = new BookDeckDao(bookId);
        List<ImportWordModel> list = com.drasato.recite.logic.manager.DeckService.getInstance().getImportWords(bookId);
        itemDao.insertWords(list);
        recordAction(PlanAction.Create, bookId);
    }

    private void createIndexes(int bookId) {
        BaseDao dao = new BaseDao();
        dao.createIndexes(bookId);
    }
    // ==================== 计划管理 ====================

    public boolean hasDecks(int bookId) {
        DeckDao decksDao = new DeckDao();
        int deckCount = decksDao.countDecks(bookId);
        return deckCount > 0;
    }

    /**
     * Counts decks of this book that have the given orderType, so a deck of the same book with
     * another order does not count.
     */
    public boolean hasDecksWithOrder(int bookId, int orderType) {
        DeckDao decksDao = new DeckDao();
        int deckCount = decksDao.countByOrderType(bookId, orderType);
        return deckCount > 0;
    }

    /**
     * True only for a deck row with an empty word table. A book with no deck row gives false even
     * with zero words.
     */
    public boolean isDeckWordless(int bookId) {
        DeckDao decksDao = new DeckDao();
        int deckCount = decksDao.countDecks(bookId);
        BookDeckDao itemDao = new BookDeckDao(bookId);
        int wordCount = itemDao.countAllWords();
        return deckCount > 0 && wordCount <= 0;
    }

    public List<Integer> getDeckIds() {
        DeckDao decksDao = new DeckDao();
        return decksDao.getBookIds();
    }

    /**
     * Returns the id of the deck flagged current, or 0 when no deck is current. It does not pick
     * the first row by position.
     */
    public int getFirstDeckId() {
        DeckDao dao = new DeckDao();
        DeckDto dto = dao.getCurrentDeck();
        if (dto != null) {
            return dto.getId();
        } else {
            return 0;
        }
    }

    /**
     * Writes today's plan entries back into the book's deck table. A list that ListUtils.isEmpty
     * reports as empty changes nothing, not even the group. For NEW mode the deck's group is set
     * to 1 before the items are written.
     */
    public void updateTodayDecks(int bookId, List<TodayDeckDto> items, ReviewMode type) {
        if (ListUtils.isEmpty(items)) {
            return;
        }
        if (type == ReviewMode.NEW) {
            updateDeckGroup(1, bookId);
        }
        BookDeckDao dao = new BookDeckDao(bookId);
        dao.updateDeckItems(items);
    }

    /**
     * Same write as updateTodayDecks without touching the group, for any review mode.
     */
    public void saveTodayItems(int bookId, List<TodayDeckDto> items) {
        if (ListUtils.isEmpty(items)) {
            return;
        }
        BookDeckDao dao = new BookDeckDao(bookId);
        dao.updateDeckItems(items);
    }

    public void updateDeckGroup(int group, int bookId) {
        DeckDao dao = new DeckDao();
        dao.setCurGroup(group, bookId);
    }

    public int countBookDecks(int bookId) {
        DeckDao dao = new DeckDao();
        return dao.getCurGroup(bookId);
    }

    /**
     * Fetches up to newCount not-yet-scheduled new items for today from the book's deck table.
     */
    public List<TodayDeckDto> listTodayWords(int bookId, int newCount) {
        Logger.debug("newcount========" + newCount);

        BookDeckDao dao = new BookDeckDao(bookId);
        return dao.getNewItems(newCount);
    }

    public List<TodayDeckDto> listNewWords(int bookId, int newCount) {
        BookDeckDao dao = new BookDeckDao(bookId);
        return dao.getStudyingNewItems(newCount);
    }

    /**
     * bookCreateTime is passed as a string and handed to the DAO unchanged.
     */
    public List<TodayDeckDto> listReviewWords(int bookId, int reviewCount, String bookCreateTime) {
        BookDeckDao dao = new BookDeckDao(bookId);
        return dao.getDueReviewItems(reviewCount,bookCreateTime);
    }

    /**
     * Reschedules a deck to a new finish date and daily new-word count. examTime is epoch
     * milliseconds as a string and is stored as seconds. A non-numeric string makes Long.parseLong
     * throw. The return value is true only when the daily count changed and today's new-word plan
     * was cleared.
     */
    public boolean updateExamPlan(String examTime, int dayWordsCount, int bookId, boolean isCurrentDeckBook) {
        boolean needUpdate = false;
        int finishDate = (int) (Long.parseLong(examTime) / 1000);
        DeckDao dao = new DeckDao();
        DeckDto preDBDeckData = dao.getDeck(bookId);
        int newMax = preDBDeckData.getNewmax();
        long dbEndTime = (long) preDBDeckData.getFinishdate();

        long diffSec = Math.abs(dbEndTime - finishDate);
        // Whole days between the stored and the requested finish date, in either direction.
        // Example: stored and requested times 50000 seconds apart give 0 days, so the method
        // returns false before writing anything. A changed dayWordsCount is then ignored too.
        long diffDays = diffSec / (24 * 60 * 60);
        Logger.debug("mylog", "==============diffDays==========" + diffDays + " ,dbEndTime: " + dbEndTime + " ,finishDate: " + finishDate + " ,deckId: " + bookId + " ,diffSec: " + diffSec);
        //截止时间相差不足一天，不做调整
        if (diffDays <= 0) {
            Logger.debug("mylog", "截止时间一致，不做任何修改 bookId: " + bookId);
            return false;
        }

        //如果新词数量变化了，先清空今日新词计划
        if (newMax != dayWordsCount) {
            // Entries already scheduled as today's NEW words go back into the deck table marked
            // not studying. Those already studied and tested are turned into REVIEW entries, so
            // they are not lost as new words. Today's NEW rows are then deleted, and the next
            // refresh rebuilds them with the new count.
            TodayDeckDao todayDeckDao = new TodayDeckDao(bookId);
            List<TodayDeckDto> dets = todayDeckDao.selectByTypeList(ReviewMode.NEW.getType());
            BookDeckDao deckItemDao = new BookDeckDao(bookId);
            if (!ListUtils.isEmpty(dets)) {
                for (TodayDeckDto dto : dets) {
                    dto.setStuding(ScheduleStatus.NO_STUDAY.getStatus());
                    if (dto.getStatus() == StudyTestStatus.STUDYED_TESTED.getStatus()) {
                        dto.setType(ReviewMode.REVIEW.getType());
                    }
                }
                deckItemDao.updateDeckItems(dets);
                todayDeckDao.deleteByType(ReviewMode.NEW.getType());
            }
            // Set even when today had no NEW entries, so the caller still learns that the count
            // changed.
            needUpdate = true;
        }


        // The current deck is cleared before this book is written with flag 1, so only one deck
        // stays current. The other branch stores flag 0 and leaves the existing current deck as it
        // is.
        if (isCurrentDeckBook) {
            dao.resetCurrentDeck();
            dao.updateProgressLogged(bookId, 1, dayWordsCount, finishDate);
        } else {
            //如果不是当前词书，就不重置当前计划
            dao.updateProgressLogged(bookId, 0, dayWordsCount, finishDate);
        }
        return needUpdate;
    }

    /**
     * Like updateExamPlan, but it always writes, whatever the date difference. When the count
     * changes it also refreshes and reloads today's new words itself.
     */
    public void setExamPlan(String examTime, int dayWordsCount, int bookId, int isSettingPlan) throws Exception {
        DeckDao dao = new DeckDao();
        int newMax = dao.getNewMax(bookId);
        // Keeps another book as current only when this is not a plan-setting call and bookId is
        // not already the holder's book. Otherwise this book becomes the single current deck.
        if (isSettingPlan == 0 && bookId != BookIdHolder.getBookId()) {
            dao.updateProgress(bookId, 0, dayWordsCount, (int) (Long.parseLong(examTime) / 1000));
        } else {
            dao.resetCurrentDeck();
            dao.updateProgress(bookId, 1, dayWordsCount, (int) (Long.parseLong(examTime) / 1000));
        }
        // BookIdHolder is re-read from the database after the write, so it follows whichever deck
        // ended up current.
        BookIdHolder.setBookId(dao.getCurrentBookId());

        // The daily count is compared with the value read before the update above.
        if (newMax != dayWordsCount) {
            TodayDeckDao todayDeckDao = new TodayDeckDao(bookId);
            List<TodayDeckDto> dets = todayDeckDao.selectByTypeList(ReviewMode.NEW.getType());
            BookDeckDao deckItemDao = new BookDeckDao(bookId);
            if (!ListUtils.isEmpty(dets)) {
                for (TodayDeckDto dto : dets) {
                    dto.setStuding(ScheduleStatus.NO_STUDAY.getStatus());
                    if (dto.getStatus() == StudyTestStatus.STUDYED_TESTED.getStatus()) {
                        dto.setType(ReviewMode.REVIEW.getType());
                    }
                }
                deckItemDao.updateDeckItems(dets);
                todayDeckDao.deleteByType(ReviewMode.NEW.getType());
            }
            // Only after the old NEW rows are demoted and deleted does it trigger a RefreshNew
            // through the manager-level DeckService and reload the scheduler's new words for this
            // book.
            com.drasato.recite.logic.manager.DeckService.getInstance().operateDeck(PlanAction.RefreshNew,bookId);
            StudyScheduler.getInstance().loadNewWords(bookId);
        }
    }

    /**
     * Upsert keyed on bookid: it updates the schedule when any deck row exists for the book and
     * inserts one otherwise. The dates are passed through in whatever unit the caller uses.
     */
    public void saveDeck(
            int bookid,
            int newmax,
            long startdate,
            long finishdate,
            int orderType,
            String remindTime
    ) {
        DeckDao dao = new DeckDao();
        int count = dao.countDecks(bookid);
        if (count > 0) {
            dao.updateDeckSchedule(bookid, newmax, startdate, finishdate, orderType, remindTime);
        } else {
            dao.insertDeckSchedule(bookid, newmax, startdate, finishdate, orderType, remindTime);
        }
    }

    public void updateDeckDates(int bookId, int reciteCount, String startDate, String finishDate) {
        DeckDao dao = new DeckDao();
        dao.resetDeckDates(bookId, reciteCount, startDate, finishDate);
    }

    /**
     * Converts the current deck's finish date from stored seconds to a millisecond string.
     * longValue drops any fraction first, so 1234.9 becomes "1234000". With no current deck it
     * returns an empty string, not "0".
     */
    public String getDeckFinishDate() {
        DeckDao dao = new DeckDao();
        DeckDto dto = dao.getCurrentDeck();
        if (dto == null) {
            return "";
        }
        Logger.debug("--------Finishdate---------" + dto.getFinishdate());
        Double d = dto.getFinishdate();
        return "" + d.longValue() * 1000;
    }

    /**
     * Same conversion as getDeckFinishDate, but for the deck of bookId rather than the current
     * one.
     */
    public String getFinishDateById(int bookId) {
        DeckDao dao = new DeckDao();
        DeckDto dto = dao.getDeck(bookId);
        if (dto == null) {
            return "";
        }
        Logger.debug("--------Finishdate---------" + dto.getFinishdate());
        Double d = dto.getFinishdate();
        return "" + d.longValue() * 1000;
    }

    /**
     * Start date of the current deck as a millisecond string, or an empty string when no deck is
     * current.
     */
    public String getDeckStartDate() {
        DeckDao dao = new DeckDao();
        DeckDto dto = dao.getCurrentDeck();
        if (dto == null) {
            return "";
        }
        Double d = dto.getStartdate();
        return "" + d.longValue() * 1000;
    }

    // ==================== 复习计划 ====================
    /**
     * 统计答题的时间
     * 开始学习的时间
     */
    public long countAnswers(int bookId ,long bookCreateTime) {
        // Returns the AnswerRecordDao's earliest answer time for the book after bookCreateTime.
        AnswerRecordDao answerRecordsDao = new AnswerRecordDao();
        return answerRecordsDao.earliestAnswerTime(bookId,bookCreateTime);
    }

    public long countItemsSum(int bookId) {
        BookDeckDao itemDao = new BookDeckDao(bookId);
        // Returns the deck table's earliest fallibility time, not a sum.
        return itemDao.getEarliestFallibilityTime();
    }

    public int countReviewItems(int bookId, String bookCreateTime) {
        BookDeckDao itemDao = new BookDeckDao(bookId);
        // Counts the book's deck items of REVIEW type.
        return itemDao.countByType(ReviewMode.REVIEW.getType());
    }

    public int countWords(int bookId) {
        BookDeckDao itemDao = new BookDeckDao(bookId);
        return itemDao.countAllWords();
    }

    public boolean hasBookTable(int bookId) {
        BaseDao baseUserDao = new BaseDao();
        // The deck-items table is per book, named by DbSchema from bookId, so a missing table
        // means the deck was never built for this book.
        String tableName = DbSchema.getDeckItemsTableName(bookId);
        return baseUserDao.tableExists(tableName);
    }

    /**
     * Returns the index-th studied word id from the book's deck table, not a state value.
     */
    public int getWordState(int index, int bookId) {
        BookDeckDao itemDao = new BookDeckDao(bookId);
        return itemDao.getNthStudiedWordId(index, bookId);
    }

    /**
     * Returns the index-th new word id, not a level.
     */
    public int getWordLevel(int index, int bookId) {
        BookDeckDao itemDao = new BookDeckDao(bookId);
        return itemDao.getNthNewWordId(index, bookId);
    }

    /**
     * Returns the word id at the given ordinal position, not a score.
     */
    public int getWordScore(int index, int bookId) {
        BookDeckDao itemDao = new BookDeckDao(bookId);
        return itemDao.getNthWordIdByOrdinal(index, bookId);
    }

    public boolean hasDeckList() {
        DeckDao dao = new DeckDao();
        List<DeckDto> list = dao.getAllDecks();
        return !ListUtils.isEmpty(list);
    }

    /**
     * Builds a view model for each deck whose book has a vocabulary name. Decks with an empty name
     * are skipped. Stored second values become millisecond strings. If any row throws, the loop
     * stops, the trace is printed, and the decks built so far are still returned.
     */
    public ArrayList<UserDeck> listUserDecks() {
        DeckDao dao = new DeckDao();
        VocabularyDao vDao = new VocabularyDao();
        List<DeckDto> list = dao.getAllDecks();
        ArrayList<UserDeck> listDecks = new ArrayList<>();
        try {
            for (DeckDto map : list) {
                UserDeck deck = new UserDeck();
                deck.setShowLocation(map.getShowLocation());
                deck.setBookId(map.getBookid());
                String bookName = vDao.getVocabularyName(deck.getBookId());
                if (StringUtils.isEmpty(bookName)) {
                    continue;
                }
                deck.setBookName(bookName);
                deck.setDeckId(map.getId());
                deck.setReciteCount(map.getNewmax());
                deck.setTargetId(map.getTargetid());
                Double d = map.getFinishdate();
                String finishDate = "" + d.longValue() * 1000;
                deck.setExamTime(finishDate);
                Double std = map.getStartdate();
                String startDate = "" + 1000L * std.longValue();
                deck.setStartdate(startDate);
                deck.setCurrent(map.getIscurrent() == BooleanFlag.YES.getValue());
                deck.setOrderType(map.getOrderType());
                deck.setRemindTime(map.getRemindTime());
                listDecks.add(deck);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listDecks;
    }

    /**
     * Unlike listUserDecks, it keeps every deck, does no vocabulary name lookup and sets no
     * showLocation.
     */
    public List<UserDeck> listAllUserDecks() {
        DeckDao dao = new DeckDao();
        List<DeckDto> list = dao.getAllDecks();
        List <UserDeck> listDecks = new ArrayList<>();
        try {
            for (DeckDto map : list) {
                UserDeck deck = new UserDeck();
                deck.setDeckId(map.getId());
                deck.setReciteCount(map.getNewmax());
                deck.setTargetId(map.getTargetid());
                Double d = map.getFinishdate();
                String finishDate = "" + d.longValue() * 1000;
                deck.setExamTime(finishDate);
                Double d1 = map.getStartdate();
                String startDate = "" + d1.longValue() * 1000;
                deck.setStartdate(startDate);
                deck.setBookId(map.getBookid());
                deck.setCurrent(map.getIscurrent() == BooleanFlag.YES.getValue());
                deck.setOrderType(map.getOrderType());
                deck.setRemindTime(map.getRemindTime());
                listDecks.add(deck);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listDecks;
    }

    /**
     * Each of the first seven fields is copied inside its own try block, so a failure on one field
     * leaves it at the UserDeck default and the rest are still copied.
     */
    public UserDeck getUserDeck(int bookId) {
        DeckDao dao = new DeckDao();
        DeckDto map = dao.getDeck(bookId);
        UserDeck deck = new UserDeck();
        try {
            deck.setDeckId(map.getId());
        } catch (Exception e) {
        }
        try {
            deck.setReciteCount(map.getNewmax());
        } catch (Exception e) {
        }
        try {
            deck.setTargetId(map.getTargetid());
        } catch (Exception e) {
        }
        try {
            Double d = map.getFinishdate();
            String finishDate = "" + d.longValue() * 1000;
            deck.setExamTime(finishDate);
        } catch (Exception e) {
        }
        try {
            Double d = map.getStartdate();
            String startDate = "" + d.longValue() * 1000;
            deck.setStartdate(startDate);
        } catch (Exception e) {
        }
        try {
            deck.setBookId(map.getBookid());
        } catch (Exception e) {
        }
        try {
            deck.setCurrent(map.getIscurrent() == BooleanFlag.YES.getValue());
        } catch (Exception e) {
        }
        deck.setOrderType(map.getOrderType());
        deck.setRemindTime(map.getRemindTime());
        return deck;
    }

    public DeckDto getDeckDto(int bookId) {
        DeckDao dao = new DeckDao();
        return dao.getDeck(bookId);
    }

    /**
     * Clearing every deck before setting this one keeps a single current deck. The holder is then
     * synced from the database.
     */
    public void resetDeckProgress(int bookId) {
        DeckDao dao = new DeckDao();
        //先取消所有的已选计划
        dao.resetCurrentDeck();
        //再选中当前的计划
        dao.setCurrent(1, bookId);
        BookIdHolder.setBookId(dao.getCurrentBookId());
    }

    /**
     * The Delete action is logged before the book's data is removed, so the record is written even
     * if the delete returns false or throws.
     */
    public boolean deleteBook(int bookId) throws Exception {
        recordAction(PlanAction.Delete, bookId);
        BaseDao dao = new BaseDao();
        return dao.deleteBookData(bookId);
    }

    public void recordAction(PlanAction action, int bookid) throws Exception {
        DeckRecordDao dao = new DeckRecordDao();
        dao.insertRecord(action.getType(), bookid);
    }

    /**
     * True when the book's deck table holds no NEW-type items.
     */
    public boolean isNewWordsEmpty(int bookid) {
        BookDeckDao dao = new BookDeckDao(bookid);
        int count = dao.countByType(ReviewMode.NEW.getType());
        return count == 0;
    }

    public void touchDeck(int bookId) {
        DeckDao dao = new DeckDao();
        // Stores the current time in epoch seconds as the deck's last study date.
        dao.setLastStudyDate((int) (System.currentTimeMillis() / 1000L), bookId);
    }

    /**
     * Checks the book held by BookIdHolder, not a parameter. True only when the latest TestEndNew
     * is strictly later than the latest RefreshNew and falls on or after today's start. Example:
     * refresh 100, end 200, today's start 150 gives true. An end of 120 gives false, and equal
     * times give false.
     */
    public boolean isNewTestFinished() {
        DeckRecordDao dao = new DeckRecordDao();
        int resh = dao.getLatestTime(BookIdHolder.getBookId(),
                PlanAction.RefreshNew.getType());
        int end = dao.getLatestTime(BookIdHolder.getBookId(),
                PlanAction.TestEndNew.getType());
        if (resh < end) {
            return end >= DateUtils.todayStartSeconds();
        }
        return false;
    }

    /**
     * Same rule as isNewTestFinished, using the RefreshReview and TestEndReview records of the
     * given book.
     */
    public boolean isReviewTestFinished(int bookId) {
        DeckRecordDao dao = new DeckRecordDao();
        int resh = dao.getLatestTime(bookId,
                PlanAction.RefreshReview.getType());
        int end = dao.getLatestTime(bookId,
                PlanAction.TestEndReview.getType());
        if (resh < end) {
            return end >= DateUtils.todayStartSeconds();
        }
        return false;
    }

    /**
     * A refresh is needed when the last refresh of this mode happened before today's start in
     * seconds. A refresh stamped at or after midnight today counts as done.
     */
    public boolean needsRefresh(int bookid,ReviewMode type) {
        int lastRefresh = getLastRefreshTime(bookid,type);
        int todayStart = DateUtils.todayStartSeconds();
        Logger.debug("-------目标-----------");
        if (lastRefresh  <  todayStart) {
            Logger.debug("-------其他天的-----------" + lastRefresh);
            Logger.debug("-------现在-----------" + todayStart);
            return true;
        } else {
            Logger.debug("-------今天-----------");
        }
        return false;
    }

    /**
     * Any mode other than NEW is looked up as a review refresh.
     */
    public int getLastRefreshTime(int bookId,ReviewMode type) {
        DeckRecordDao dao = new DeckRecordDao();
        DeckRecoredsDto dto;
        if (type == ReviewMode.NEW) {
            dto = dao.getLatestRecord(PlanAction.RefreshNew.getType(), bookId);
        } else {
            dto = dao.getLatestRecord(PlanAction.RefreshReview.getType(), bookId);
        }
        return dto.getTime();
    }

    /**
     * Writes current into the deck's group column through setCurGroup, the same column
     * updateDeckGroup writes.
     */
    public void setCurrentDeck(int bookId, int current) {
        DeckDao dao = new DeckDao();
        dao.setCurGroup(current, bookId);
    }

    public int countEtcWords(int bookId) {
        // The Etc methods pass straight through to EtcDao, one query each.
        return new EtcDao().countStudyingWords(bookId);
    }

    public ETCModel getEtcPage(int bookId, int page, int pageSize) {
        return new EtcDao().loadPage(bookId, page, pageSize);
    }

    public ETCModel getEtcWordPage(int bookId, int page, int pageSize) {
        return new EtcDao().loadDuePage(bookId, page, pageSize);
    }

    public ETCModel getEtcOffsetPage(int bookId, int offset, int pageSize) {
        return new EtcDao().loadStudiedRange(bookId, offset, pageSize);
    }

    public int countEtcRows(int bookId) {
        return new EtcDao().countStudyRecords(bookId);
    }

    /**
     * startdate is a double and is passed to EtcDao unchanged.
     */
    public int countEtcSince(int bookId, double startdate) {
        return new EtcDao().countKnownWords(bookId, startdate);
    }

    /**
     * 更新单词的易错分数，非易错词入口且回答正确时不做改动
     */
    private void applyWordResult(int bookId, int wordId, int sort, boolean isFall,boolean isAnswerRight) {
        // Outcomes by flags. From the fallible-words entry, a right answer stores sort without a
        // time and a wrong one stores sort with the current time. From normal study, a wrong
        // answer stores sort with the current time. In the fourth case nothing is written, so the
        // sort passed in is discarded.
        BookDeckDao dao = new BookDeckDao(bookId);
        if (isFall){
            if (isAnswerRight){
                dao.setFallibility(wordId, sort);
            }else {
                dao.setFallibilityWithTime(wordId, sort, DateUtils.currentSeconds());
            }
        }else if (!isAnswerRight){
            dao.setFallibilityWithTime(wordId, sort, DateUtils.currentSeconds());
        }
    }

    /**
     * 不认识处理逻辑
     */
    public void cancelUnknown(int bookId, int wordId, boolean isCancelUnknow) {
        // Cancelling resets fallibility to 0 without touching the time. Otherwise the word gets
        // fallibility 2 with the current time.
        BookDeckDao dao = new BookDeckDao(bookId);
        if (isCancelUnknow){
            dao.setFallibility(wordId, 0);
        }else{
            dao.setFallibilityWithTime(wordId, 2, DateUtils.currentSeconds());
        }
    }

    public void setWordFallibility(int bookId, int wordId,int wordIndistinctStatus, int fallibility) {
        BookDeckDao dao = new BookDeckDao(bookId);
        // Writes the indistinct status and fallibility together in one DAO call.
        dao.setIndistinctAndFallibility(wordId, wordIndistinctStatus,fallibility);
    }

    /**
     * Only a positive fallibility counts, so 0 and the negative values that handleAnswer can
     * produce (down to -2) are both false.
     */
    public boolean isWordFallible(int bookId, int wordId) {
        BookDeckDao dao = new BookDeckDao(bookId);
        int fallibility = dao.getFallibility(wordId);
        return fallibility > 0;
    }

    private void logMessage(String mes) {
    }

    public int getWordFallibility(int bookId, int wordId) {
        // The fallibility column is ensured before reading, so the first read on an older table
        // does not fail on a missing column.
        ensureWordRecord(bookId);
        BookDeckDao dao = new BookDeckDao(bookId);
        return dao.getFallibility(wordId);
    }

    /**
     * Adds the fallibility column to this book's table only when SchemaDao reports it missing.
     */
    private void ensureWordRecord(int bookId) {
        SchemaDao dao = new SchemaDao();
        if (!dao.hasFallibilityColumn(bookId)) {
            dao.addFallibilityColumn(bookId);
        }
    }

    /**
     * Turns one answer into a new fallibility score in three exclusive branches: the
     * fallible-words entry, review words, and everything else, which is treated as new words. The
     * score read before any change drives the relative updates. It always returns an empty string.
     */
    public String handleAnswer(
            int type,
            WordStatus staues,
            boolean isFal,
            int wordId,
            int bookId
    ) {
        int beforeFalSort = getWordFallibility(bookId, wordId);
        Logger.debug("原来的分数 " + beforeFalSort);
        //是错题入口
        if (isFal) {
            switch (staues) {
                case UNKNOW:
                    Logger.debug("修改状态 易错词入口 不认识 重置 2");
                    applyWordResult(bookId, wordId, 2, true, false);
                    logMessage("原来的分数 " + beforeFalSort + "   现在分数 2");
                    break;
                case MASTER:
                    Logger.debug("修改状态 易错词入口 已掌握 重置 0");
                    applyWordResult(bookId, wordId, 0, true, true);
                    logMessage("原来的分数 " + beforeFalSort + "  已掌握 重置为0 现在分数 0");
                    break;
                case ERROR:
                    Logger.debug("修改状态 易错词入口 回答错误 重置 1");
                    applyWordResult(bookId, wordId, 1, true, false);
                    logMessage("原来的分数 " + beforeFalSort + "  回答错误 重置为1 现在分数 1");
                    break;
                case HESITATE:
                case CORRET:
                    Logger.debug("修改状态 易错词入口 回答正确 重置 0");
                    applyWordResult(bookId, wordId, 0, true, true);
                    logMessage("原来的分数 " + beforeFalSort + "  回答正确 重置为0 现在分数 0");
                    break;
                case SPELL_ERROR_OTHER:
                    Logger.debug("拼写 第一次 错了 第二次 重置 1");
                    applyWordResult(bookId, wordId, 1, true, false);
                    logMessage("原来的分数 " + beforeFalSort + "  拼写第一次回答错误 后来点击其他 重置为1 现在分数 1");
                    break;
                case SPELL_ERROR_MASTER:
                    Logger.debug("拼写 第一次 错了 第二次 重置 0");
                    applyWordResult(bookId, wordId, 0, true, true);
                    logMessage("原来的分数 " + beforeFalSort + "  拼写第一次回答错误 后来点击已掌握 重置为0 现在分数 0");
                    break;
                default:
                    applyWordResult(bookId, wordId, 0, true,true);
                    break;
            }
            return "";
        }
        //是复习
        if (type == ReviewMode.REVIEW.getType()) {
            switch (staues) {
                case MASTER:
                    Logger.debug("正常答题 复习单词 已掌握 原来减 1");
                    applyWordResult(bookId, wordId, 0, false,true);
                    logMessage("原来的分数 " + beforeFalSort + "  正常回答 复习 已掌握 置0 现在分数 0");
                    break;
                case CORRET:
                case HESITATE:
                    Logger.debug("正常答题 复习单词 已掌握 原来减 1");
                    applyWordResult(bookId, wordId, Math.max(beforeFalSort - 1, -2), false,true);
                    logMessage("原来的分数 " + beforeFalSort + "  正常回答 复习 错误 置-1 现在分数 " + (beforeFalSort - 1));
                    break;
                case UNKNOW:
                    Logger.debug("正常答题 复习单词 不认识 原来加 1");
                    // A wrong review raises the score by one and stamps the time. Example: 1
                    // becomes 2.
                    applyWordResult(bookId, wordId, beforeFalSort + 1, false,false);
                    logMessage("原来的分数 " + beforeFalSort + "  正常回答 复习 不认识 置+1 现在分数 " + (beforeFalSort + 1));
                    break;
                case ERROR:
                    Logger.debug("正常答题 复习单词 回答错误 原来加 1");
                    applyWordResult(bookId, wordId, beforeFalSort + 1, false,false);
                    logMessage("原来的分数 " + beforeFalSort + "  正常回答 复习 错误 置+1 现在分数 " + (beforeFalSort + 1));
                    break;
                case SPELL_ERROR_OTHER:
                    Logger.debug("拼写 第一次 错了 第二次 + 1");
                    applyWordResult(bookId, wordId, beforeFalSort + 1, false,false);
                    logMessage("原来的分数 " + beforeFalSort + "  正常回答 复习 先错误后其他 置+1 现在分数 " + (beforeFalSort + 1));
                    break;
                case SPELL_ERROR_MASTER:
                    Logger.debug("拼写 第一次 错了 第二次 重置 0");
                    applyWordResult(bookId, wordId, 0, false,true);
                    logMessage("原来的分数 " + beforeFalSort + "  正常回答 复习 先错误后掌握 置0 现在分数 0");
                    break;
                default:
                    // Any other review status is written as a drop of one with the time stamped,
                    // floored at -2. Example: -2 stays -2 and 3 becomes 2.
                    applyWordResult(bookId, wordId, Math.max(beforeFalSort - 1, -2), false,false);
                    break;
            }
            return "";
        }
        //是新词
        switch (staues) {
            case MASTER:
                Logger.debug("正常答题 新单词 已掌握 原来加 0");
                applyWordResult(bookId, wordId, 0, false,true);
                logMessage("原来分数 " + beforeFalSort + "  现在分数 0");
                break;
            case UNKNOW:
                Logger.debug("正常答题 新单词 不认识 原来加 ");
                applyWordResult(bookId, wordId, beforeFalSort+ 1, false,false);
                logMessage("原来分数 " + beforeFalSort + " 正常回答 新词 不认识 +0 现在分数 " + (beforeFalSort+ 1));
                break;
            case ERROR:
                Logger.debug("正常答题 新单词 错误 原来加 1");
                applyWordResult(bookId, wordId, beforeFalSort+ 1, false,false);
                logMessage("原来分数 " + beforeFalSort + " 正常回答 新词 错误 +1 现在分数 " + beforeFalSort );
                break;
            case SPELL_ERROR_OTHER:
                Logger.debug("拼写 第一次 错了 第二次 + 1");
                applyWordResult(bookId, wordId, beforeFalSort +1, false,false);
                break;
            case SPELL_ERROR_MASTER:
                Logger.debug("拼写 第一次 错了 第二次 重置 0");
                applyWordResult(bookId, wordId, 0, false,true);
                logMessage("原来分数 " + beforeFalSort + " 正常回答 新词  +1 现在分数 " + (beforeFalSort+1));
                break;
            case CORRET:
            case HESITATE:
                Logger.debug("正常答题 新单词 正确 原来加 1");
                applyWordResult(bookId, wordId, beforeFalSort, false,true);
                logMessage("原来分数 " + beforeFalSort + " 正常回答 新词  +1 现在分数 " + beforeFalSort );
                break;
            default:
                Logger.debug("正常答题 新单词 困难 或者犹豫 原来加 1");
                // The old score is stored again, but isAnswerRight is false, so the time is
                // refreshed.
                applyWordResult(bookId, wordId, beforeFalSort + 0, false,false);
                break;
        }
        return "";
    }

    /**
     * clearRecordCache runs before the insert, so the column it adds exists before the answer row
     * is written.
     */
    public void recordAnswer(
            int wordid,
            int type,
            int right,
            int prompt,
            int viewcard,
            int known,
            int score,
            double costtime,
            double answedate,
            int questiontype,
            int bookId) {

        clearRecordCache();

        AnswerRecordDao dao = new AnswerRecordDao();
        dao.insertRecord(
                wordid, type, right, prompt, viewcard, known, score, costtime, answedate, questiontype, bookId);
    }

    /**
     * Same order as recordAnswer, but it updates an existing answer record instead of inserting
     * one.
     */
    public void saveAnswer(
            int wordid,
            int type,
            int right,
            int prompt,
            int viewcard,
            int known,
            int score,
            double costtime,
            double answedate,
            int questiontype,
            int bookId) {
        clearRecordCache();

        AnswerRecordDao dao = new AnswerRecordDao();
        dao.updateRecord(
                wordid, type, right, prompt, viewcard, known, score, costtime, answedate, questiontype, bookId);
    }

    /**
     * Adds today's studied NEW plan entries to the deck-table words counted as studied today, both
     * bounded by bookCreateTime.
     */
    public int countFinishedWords(int bookId, String bookCreateTime) {
        TodayDeckDao todayDeckDao = new TodayDeckDao(bookId);
        int finishWordsCount = todayDeckDao.countNewStudiedBetween(bookCreateTime);
        BookDeckDao deckItemDao = new BookDeckDao(bookId);
        int todayFinishWordsCount = deckItemDao.countStudiedToday(bookCreateTime);
        return finishWordsCount + todayFinishWordsCount;
    }

    public int countDeckItems(int bookId) {
        DeckDao dao = new DeckDao();
        // Returns the deck's daily new-word maximum, not a count of items.
        return dao.getNewMaxValue(bookId);
    }

    public int countAnswersOfType(int bookId, int type, String deckCreateTime) {
        AnswerRecordDao dao = new AnswerRecordDao();
        return dao.countDeckWords(bookId, type, deckCreateTime);
    }

    /**
     * Calls SchemaDao.addUnknownColumn. Both answer writers run it before touching the answer
     * table.
     */
    private void clearRecordCache() {
        SchemaDao dao = new SchemaDao();
        dao.addUnknownColumn();
    }

    public int[] getAnswerStats() {
        AnswerRecordDao dao = new AnswerRecordDao();
        // The last-ten-days answer counts come back as an array from AnswerRecordDao unchanged.
        return dao.countWordsLastTenDays();
    }

    //通过开始时间，结束时间获取列表
    public ArrayList<WordEtcModel> listAnswerWords(int bookId, long startTime, long endTime, long bookCreateTime, int offset, int pageSize) {
        AnswerRecordDao answerRecordsDao = new AnswerRecordDao();
        return  answerRecordsDao.queryWordsPage(bookId, startTime, endTime, bookCreateTime, offset, pageSize);
    }

    public ArrayList<WordEtcModel> listAnswerWordsPage(int bookId, long bookCreateTime, int offset, int pageSize) {
        AnswerRecordDao answerRecordsDao = new AnswerRecordDao();
        return  answerRecordsDao.queryRecentWords(bookId, bookCreateTime, offset, pageSize);
    }

    /**
     * 获取当前天的记录
     */
    public int countAnswerRecords(int bookId, long startTime, long endTime, long bookCreateTime) {

        // Either bound being -1 selects the day of the most recent answer. The start is that day's
        // midnight converted from milliseconds to seconds, and the end is exactly 86400 seconds
        // later. Example: a midnight of S seconds gives the range S to S+86400.
        if (startTime == -1 || endTime == -1) {
            endTime= getLastAnswerTime(bookId, bookCreateTime);
            startTime= DateUtils.startOfDayMillis("yyyy-MM-dd",endTime) / 1000;
            endTime = startTime + 60 * 60 * 24;
        }

        AnswerRecordDao answerRecordsDao = new AnswerRecordDao();
        return answerRecordsDao.countNewWordsBetween(bookId, startTime, endTime ,bookCreateTime);
    }

    /**
     * 获取截止目前为止完成的目标新词设置
     */
    public int countAnswersSince(int bookId, double bookCreateTime) {
        // bookCreateTime is passed as a double without conversion.
        AnswerRecordDao answerRecordsDao = new AnswerRecordDao();
        return answerRecordsDao.countNewWordsSince(bookId, bookCreateTime);
    }

    private long getLastAnswerTime(int bookId, long bookCreateTime) {
        AnswerRecordDao answerRecordsDao = new AnswerRecordDao();
        return answerRecordsDao.latestAnswerTime(bookId, bookCreateTime);
    }

    public HashMap<String, Boolean> getAnswerMap(int bookId, long bookCreateTime, long startTime, long endTime) {
        AnswerRecordDao answerRecordsDao = new AnswerRecordDao();
        // Returns the map of answered days that the DAO builds, passed back unchanged.
        return answerRecordsDao.queryAnsweredDays(bookId, bookCreateTime, startTime, endTime);
    }

    public ArrayList<Integer> listAnswerDays(int bookId, long bookCreateTime,  long startTime, long endTime){

        // Uses the same -1 rule as countAnswerRecords, so both cover the same single day when no
        // range is given.
        if (startTime == -1 || endTime == -1) {
            endTime= getLastAnswerTime(bookId, bookCreateTime);
            startTime= DateUtils.startOfDayMillis("yyyy-MM-dd",endTime) / 1000;
            endTime = startTime + 60 * 60 * 24;
        }

        AnswerRecordDao answerRecordsDao = new AnswerRecordDao();
        return answerRecordsDao.queryAnsweredWordIds(bookId, bookCreateTime, startTime, endTime);
    }

    public List<Integer> listPlanWordIds(int bookid) {
        // Word ids come from WordItemDao, not the per-book deck table.
        return new WordItemDao().getWordIds(bookid);
    }

    public void setShowLocation(int bookId, int showLocation) {
        DeckDao dao = new DeckDao();
        dao.setShowLocation(bookId, showLocation);
    }

    public IntensifyWordModel getIntensifyWord(int bookId, int wordId, long bookCreateTime) {
        AnswerRecordDao recordsDao = new AnswerRecordDao();
        // Latest answer record for this word since the book was created, as the DAO builds it.
        return recordsDao.queryLatestIntensifyRecord(bookId, wordId, bookCreateTime);
    }

    public int[] getWordPage(int bookId, int startIndex, int pageSize) {
        BookDeckDao dao = new BookDeckDao(bookId);
        // The DAO gets bookId again although it was built for that book.
        int [] words = dao.getWordIdsPage(bookId, startIndex, pageSize);
        return words;
    }

    public int getWordIndex(int bookId, int wordId) {
        BookDeckDao dao = new BookDeckDao(bookId);
        return dao.getWordIndex(bookId, wordId);
    }

    public int countAnswerRecordsTotal() {
        AnswerRecordDao recordsDao = new AnswerRecordDao();
        return recordsDao.countLearnedWords();
    }

    /**
     * Alias for listAllUserDecks, so no vocabulary name filter is applied.
     */
    public List<UserDeck> getDecks() {
        return listAllUserDecks();
    }

    /**
     * Alias for listUserDecks, which skips books without a vocabulary name.
     */
    public List<UserDeck> getUserDecks() {
        return listUserDecks();
    }
}
